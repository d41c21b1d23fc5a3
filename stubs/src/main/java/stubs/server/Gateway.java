package stubs.server;

import static stubs.server.StubServer.rsp;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the payment SDK's gateway (https://pos-gateway.example/mr_pos/gateway.rest), which
 * can't be had here. It checks each request's sign with the merchant's secret, keeps orders (each
 * merchant order number once), and pays them from the cards in data.json (gateway.cards), whose
 * numbers and PINs arrive encrypted with that secret.
 */
final class Gateway {

    private final JSONObject data;
    private final Map<String, JSONObject> orders = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Gateway(JSONObject data) {
        this.data = data;
    }

    /** The reply to one request, computed from the state and the request's parameters. */
    JSONObject reply(Map<String, String> params) {
        String secret = secret(params.get("app_key"));
        if (secret == null) {
            return rsp("1001", "商户不存在");
        }
        if (!sign(params, secret).equalsIgnoreCase(params.getOrDefault("sign", ""))) {
            return rsp("1002", "签名错误");
        }
        String service = params.getOrDefault("service_type", "");
        switch (service) {
        case "icardpay.mr.pos.checkin":
        case "icardpay.mr.pos.checkin.and.order.create":
            return checkinAndOrder(params);
        case "icardpay.mr.pos.order.pay":
            return pay(params, secret);
        case "icardpay.mr.pos.card.balance.qry":
            return balance(params, secret);
        case "icardpay.mr.pos.receipt.pic":
            return receipt(params);
        default:
            return rsp("1003", "不支持的服务：" + service);
        }
    }

    private String secret(String appKey) {
        JSONArray merchants = data.getJSONArray("merchants");
        for (int i = 0; i < merchants.length(); i++) {
            if (merchants.getJSONObject(i).getString("app_key").equals(appKey)) {
                return merchants.getJSONObject(i).getString("secret");
            }
        }
        return null;
    }

    /** The pairs other than sign, sorted by name, joined as name=value with '&', the secret after. */
    static String sign(Map<String, String> params, String secret) {
        List<String> names = new ArrayList<>(params.keySet());
        names.remove("sign");
        Collections.sort(names);
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(name).append('=').append(params.get(name));
        }
        return hex(md5(text.append(secret).toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static String missing(Map<String, String> params, String... names) {
        for (String name : names) {
            if (params.getOrDefault(name, "").isEmpty()) {
                return name;
            }
        }
        return null;
    }

    private JSONObject checkinAndOrder(Map<String, String> params) {
        String absent = missing(params, "machine_code", "check_code");
        if (absent != null) {
            return rsp("1004", "缺少参数：" + absent);
        }
        byte[] machine = unhex(params.get("machine_code"));
        if (machine == null || !hex(md5(machine)).equals(params.get("check_code").toUpperCase())) {
            return rsp("1005", "终端签到失败：校验码错误");
        }
        JSONObject reply = rsp("0000", "签到成功").put("app_key", params.get("app_key"));
        String reqId = params.getOrDefault("req_id", "");
        if (!reqId.isEmpty()) {
            absent = missing(params, "ord_amt", "mobile");
            if (absent != null) {
                return rsp("1004", "缺少参数：" + absent);
            }
            String amount = params.get("ord_amt");
            JSONObject order = orders.get(reqId);
            if (order != null) {
                return rsp("1006", order.getBoolean("paid") ? "订单已支付" : "订单号重复");
            }
            orders.put(reqId, new JSONObject().put("req_id", reqId).put("ord_amt", new BigDecimal(amount).toPlainString())
                    .put("mobile", params.get("mobile")).put("goods_name", params.getOrDefault("goods_name", ""))
                    .put("paid", false));
            reply.put("req_id", reqId).put("ord_amt", amount);
        }
        byte[] factor = new byte[8];
        random.nextBytes(factor);
        return reply.put("ret_byte", hex(factor));
    }

    /** The card with this number once its PIN is checked, or the refusal (with rsp_code). */
    private JSONObject checkedCard(String number, String encryptedPin, String secret) {
        JSONObject card = card(number);
        if (card == null) {
            return rsp("2001", "无效卡号");
        }
        String pinBlock = decrypt(secret, encryptedPin);
        String pin = pinBlock == null || pinBlock.length() < 4 ? null
                : pinBlock.substring(2, 2 + Integer.parseInt(pinBlock.substring(0, 2)));
        if (!card.getString("pin").equals(pin)) {
            return rsp("2002", "密码错误");
        }
        return card;
    }

    private JSONObject pay(Map<String, String> params, String secret) {
        String absent = missing(params, "req_id", "card_no", "card_pwd", "terminal_id");
        if (absent != null) {
            return rsp("1004", "缺少参数：" + absent);
        }
        JSONObject order = orders.get(params.get("req_id"));
        if (order == null) {
            return rsp("2003", "订单不存在");
        }
        if (order.getBoolean("paid")) {
            return rsp("1006", "订单已支付");
        }
        JSONObject card = checkedCard(decrypt(secret, params.get("card_no")), params.get("card_pwd"), secret);
        if (card.has("rsp_code")) {
            return card;
        }
        BigDecimal amount = new BigDecimal(order.getString("ord_amt"));
        BigDecimal balance = new BigDecimal(card.getString("balance"));
        if (balance.compareTo(amount) < 0) {
            return rsp("2004", "余额不足");
        }
        card.put("balance", balance.subtract(amount).toPlainString());
        order.put("paid", true).put("card_no", card.getString("number"));
        return rsp("0000", "支付成功").put("req_id", order.getString("req_id")).put("ord_amt", order.getString("ord_amt"))
                .put("card_bank_name", card.getString("bank")).put("card_type", card.getString("type"))
                .put("card_no", mask(card.getString("number")));
    }

    private JSONObject balance(Map<String, String> params, String secret) {
        String absent = missing(params, "card_magnet", "card_pwd");
        if (absent != null) {
            return rsp("1004", "缺少参数：" + absent);
        }
        // card_magnet is the card number less its first three digits, then the track, whose own
        // card number (13 to 19 digits) stands before its separator '='.
        byte[] magnet = unhex(params.get("card_magnet"));
        Matcher track = Pattern.compile("(\\d{10,16})(\\d{3}\\1)=").matcher(magnet == null ? "" : new String(magnet, StandardCharsets.ISO_8859_1));
        JSONObject card = checkedCard(track.find() ? track.group(2) : null, params.get("card_pwd"), secret);
        if (card.has("rsp_code")) {
            return card;
        }
        return rsp("0000", "查询成功").put("balance", card.getString("balance"))
                .put("card_bank_name", card.getString("bank")).put("card_type", card.getString("type"));
    }

    private JSONObject receipt(Map<String, String> params) {
        String absent = missing(params, "req_id", "receipt_pic");
        if (absent != null) {
            return rsp("1004", "缺少参数：" + absent);
        }
        JSONObject order = orders.get(params.get("req_id"));
        if (order == null || !order.getBoolean("paid")) {
            return rsp("2003", "订单不存在或未支付");
        }
        try {
            Base64.getDecoder().decode(params.get("receipt_pic"));
        } catch (IllegalArgumentException e) {
            return rsp("1007", "签购单图片无效");
        }
        order.put("receipt_pic", params.get("receipt_pic"));
        return rsp("0000", "上传成功").put("req_id", order.getString("req_id"));
    }

    private JSONObject card(String number) {
        JSONArray cards = data.getJSONArray("cards");
        for (int i = 0; number != null && i < cards.length(); i++) {
            if (cards.getJSONObject(i).getString("number").equals(number)) {
                return cards.getJSONObject(i);
            }
        }
        return null;
    }

    private static String mask(String number) {
        return number.substring(0, 6) + "******" + number.substring(number.length() - 4);
    }

    /** The text under the merchant's secret (triple DES, key MD5(secret) K1 K2 K1), its length prefix cut. */
    static String decrypt(String secret, String hexText) {
        try {
            byte[] md5 = md5(secret.getBytes(StandardCharsets.UTF_8));
            byte[] key = new byte[24];
            System.arraycopy(md5, 0, key, 0, 16);
            System.arraycopy(md5, 0, key, 16, 8);
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
            return new String(cipher.doFinal(unhex(hexText)), StandardCharsets.UTF_8).substring(2);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    static byte[] unhex(String text) {
        if (text == null || text.length() % 2 != 0) {
            return null;
        }
        try {
            byte[] bytes = new byte[text.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
            }
            return bytes;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
