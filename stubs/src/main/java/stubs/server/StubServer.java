package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (https://app.paygate.example/interData/NAME.action), which can't
 * be had here, and for the payment gateway (Gateway), both over HTTPS on port 443. Form POSTs in,
 * UTF-8 JSON out. It keeps real state, started from data.json in the
 * stubs folder, and serves the files under stubs/files at /files/. Any other path is a page of
 * another host that the hosts file points here, served from stubs/pages (GoogleNews reads one).
 */
public class StubServer {

    private static StubServer running;

    private final File dir;
    private final JSONObject data;
    private final Gateway gateway;
    private HttpServer server;

    StubServer(File dir) throws IOException {
        this.dir = dir;
        this.data = new JSONObject(new String(Files.readAllBytes(new File(dir, "data.json").toPath()),
                StandardCharsets.UTF_8));
        this.gateway = new Gateway(data.getJSONObject("gateway"));
    }

    /**
     * Starts the server once in this JVM on port 80 (stub.port), from the folder in stubs.dir. A
     * port already taken is taken to be a server that is running.
     */
    public static synchronized void ensureStarted() throws IOException {
        if (running == null) {
            StubServer stub = new StubServer(new File(System.getProperty("stubs.dir", "stubs")));
            stub.start(Integer.getInteger("stub.port", 80));
            running = stub;
        }
    }

    void start(int port) throws IOException {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            System.out.println("stub server: port " + port + " is taken, using the server there");
            return;
        }
        server.createContext("/files/", this::file);
        server.createContext("/", this::page);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        startGateway(Integer.getInteger("stub.gateway.port", 443));
    }

    /** The backend and the gateway over HTTPS, with the certificate for their hosts made at build time. */
    private void startGateway(int port) throws IOException {
        try {
            char[] password = "changeit".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(dir, "target/gateway.p12"))) {
                keys.load(in, password);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keyManagers.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/interData/", this::action);
            https.createContext("/mr_pos/", this::gateway);
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
        } catch (GeneralSecurityException e) {
            throw new IOException("gateway certificate: " + e, e);
        }
    }

    private void gateway(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = readAll(exchange.getRequestBody());
        Map<String, String> params = parseForm(query == null || query.isEmpty() ? body : query);
        JSONObject reply;
        synchronized (this) {
            reply = gateway.reply(params);
        }
        send(exchange, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void action(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".action", "");
        Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
        JSONObject reply;
        synchronized (this) {
            reply = reply(name, form);
        }
        if (reply == null) {
            send(exchange, 404, "text/plain", "no such action".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        serve(exchange, path, new File(new File(dir, "files"), path.substring("/files/".length())));
    }

    private void page(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        serve(exchange, path, new File(new File(dir, "pages"), path));
    }

    private void serve(HttpExchange exchange, String path, File file) throws IOException {
        if (path.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            String type = path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html;charset=UTF-8" : "application/octet-stream";
            send(exchange, 200, type, Files.readAllBytes(file.toPath()));
        }
    }

    /** The reply to one action, computed from the state and the form; null for an unknown one. */
    JSONObject reply(String name, Map<String, String> form) {
        switch (name) {
        case "login":
            return login(form);
        case "getStartImage":
            return startImage();
        case "isRegister":
            return isRegister(form);
        case "register":
            return register(form);
        case "getCompany":
            return company(form);
        case "getUnreadNotice":
            return unreadNotices(form);
        case "getNotices":
            return notices(form);
        case "updateNoticeIsopen":
            return markNoticeRead(form);
        case "getUserInfo":
            return userInfo(form);
        case "modifyLoginPwd":
            return changePassword(form, "user.password", "password");
        case "modifyBankPwd":
            return changePassword(form, "user.bankPwd", "bank_pwd");
        case "addSuggest":
            return suggest(form);
        case "checkVersion":
            return status(1, "").put("data", data.getJSONObject("version"));
        case "getTransData":
            return transactions(form);
        case "addTrans":
            return addTransaction(form);
        case "getTixian":
            return withdrawals(form);
        case "getTixianMoney":
            return balance(form);
        default:
            return null;
        }
    }

    private JSONObject login(Map<String, String> form) {
        JSONObject user = user(form.get("user.username"));
        if (user == null || !user.getString("password").equals(form.get("user.password"))) {
            return rsp("0001", "用户名或密码错误！");
        }
        return rsp("0000", "登录成功");
    }

    private JSONObject startImage() {
        JSONObject image = data.getJSONObject("start_image");
        return status(1, "").put("name", image.getString("name")).put("url", image.getString("url"));
    }

    private final Map<String, String> registerCodes = new HashMap<>();
    private final Random random = new Random();

    private JSONObject isRegister(Map<String, String> form) {
        String phone = form.getOrDefault("user.username", "");
        if (user(phone) != null) {
            return status(0, "该手机号已注册！");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        registerCodes.put(phone, code);
        return status(1, "").put("code", code);
    }

    private static final String[][] REGISTER_FIELDS = {
        { "user.username", "username" }, { "user.password", "password" }, { "user.bankPwd", "bank_pwd" },
        { "user.realname", "real_name" }, { "user.shenfenno", "cred_no" }, { "user.province", "province" },
        { "user.city", "city" }, { "user.area", "area" }, { "user.address", "address" },
        { "user.bankKaiID", "bank_id" }, { "user.bankKai", "bank_name" }, { "user.bankNo", "card_no" },
        { "user.facilityid", "device_id" }, { "user.phonetype", "phone_type" },
        { "user.shenfenZheng", "photo1" }, { "user.shenfenFan", "photo2" }, { "user.shenfenRen", "photo3" } };

    private JSONObject register(Map<String, String> form) {
        if (user(form.get("user.username")) != null) {
            return rsp("0001", "该手机号已注册！");
        }
        JSONObject user = new JSONObject();
        for (String[] field : REGISTER_FIELDS) {
            String value = form.getOrDefault(field[0], "");
            if (value.isEmpty() && !field[1].startsWith("photo") && !field[1].equals("phone_type")) {
                return rsp("0002", "注册信息不完整：" + field[0]);
            }
            user.put(field[1], value);
        }
        user.put("terminal_id", String.format("T%07d", data.getJSONArray("users").length() + 1));
        user.put("balance", "0.00");
        data.getJSONArray("users").put(user);
        registerCodes.remove(user.getString("username"));
        return rsp("0000", "注册成功");
    }

    private JSONObject company(Map<String, String> form) {
        if (user(form.get("mobile")) == null) {
            return status(0, "用户不存在！");
        }
        return status(1, "").put("data", new JSONObject().put("tel", data.getString("company_tel")));
    }

    /** The notice ids that this user has read. */
    private JSONArray readNotices(JSONObject user) {
        if (!user.has("read_notices")) {
            user.put("read_notices", new JSONArray());
        }
        return user.getJSONArray("read_notices");
    }

    private boolean isRead(JSONObject user, int noticeId) {
        JSONArray read = readNotices(user);
        for (int i = 0; i < read.length(); i++) {
            if (read.getInt(i) == noticeId) {
                return true;
            }
        }
        return false;
    }

    private JSONObject unreadNotices(Map<String, String> form) {
        JSONObject user = user(form.get("mobile"));
        if (user == null) {
            return status(0, "用户不存在！").put("total", 0);
        }
        int unread = 0;
        JSONArray notices = data.getJSONArray("notices");
        for (int i = 0; i < notices.length(); i++) {
            if (!isRead(user, notices.getJSONObject(i).getInt("id"))) {
                unread++;
            }
        }
        return status(1, "").put("total", unread);
    }

    private JSONObject notices(Map<String, String> form) {
        JSONObject user = user(form.get("mobile"));
        if (user == null) {
            return status(0, "用户不存在！").put("data", new JSONArray());
        }
        List<JSONObject> rows = new ArrayList<>();
        JSONArray notices = data.getJSONArray("notices");
        for (int i = 0; i < notices.length(); i++) {
            JSONObject notice = new JSONObject(notices.getJSONObject(i).toString());
            rows.add(notice.put("isopen", isRead(user, notice.getInt("id")) ? 1 : 0));
        }
        rows.sort((a, b) -> b.getString("addtime").compareTo(a.getString("addtime")));
        return status(1, "").put("data", new JSONArray(page(rows, form)));
    }

    private JSONObject markNoticeRead(Map<String, String> form) {
        JSONObject user = user(form.get("mobile"));
        int id = Integer.parseInt(form.getOrDefault("noticeId", "0"));
        if (user == null) {
            return status(0, "用户不存在！");
        }
        if (!isRead(user, id)) {
            readNotices(user).put(id);
        }
        return status(1, "");
    }

    private JSONObject userInfo(Map<String, String> form) {
        JSONObject user = user(form.get("mobile"));
        if (user == null) {
            return rsp("0001", "用户不存在！");
        }
        return new JSONObject().put("terminal_id", user.optString("terminal_id")).put("cred_no", user.optString("cred_no"))
                .put("real_name", user.optString("real_name")).put("mobile", user.getString("username"))
                .put("bank_name", user.optString("bank_name")).put("card_no", user.optString("card_no"));
    }

    /** Checks the old password under oldField, then stores user.newPassword under key. */
    private JSONObject changePassword(Map<String, String> form, String oldField, String key) {
        JSONObject user = user(form.get("user.username"));
        if (user == null) {
            return rsp("0001", "用户不存在！");
        }
        if (!user.optString(key).equals(form.get(oldField))) {
            return rsp("0002", key.equals("password") ? "原登录密码错误！" : "原提现密码错误！");
        }
        String newPassword = form.getOrDefault("user.newPassword", "");
        if (newPassword.length() < 6) {
            return rsp("0003", "新密码至少6位！");
        }
        user.put(key, newPassword);
        return rsp("0000", "修改成功");
    }

    private JSONObject suggest(Map<String, String> form) {
        String content = form.getOrDefault("suggest.content", "").trim();
        if (user(form.get("suggest.username")) == null || content.isEmpty()) {
            return status(0, "提交意见反馈失败！");
        }
        if (!data.has("suggestions")) {
            data.put("suggestions", new JSONArray());
        }
        data.getJSONArray("suggestions").put(new JSONObject().put("username", form.get("suggest.username")).put("content", content));
        return status(1, "提交成功");
    }

    /** This user's rows of a list in data, newest first (by the time under timeKey). */
    private List<JSONObject> rowsOf(String list, String mobile, String timeKey) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray all = data.getJSONArray(list);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("mobile").equals(mobile)) {
                rows.add(all.getJSONObject(i));
            }
        }
        rows.sort((a, b) -> b.getString(timeKey).compareTo(a.getString(timeKey)));
        return rows;
    }

    /** Page `start` (0, 1, ...) of `limit` rows. */
    private static List<JSONObject> page(List<JSONObject> rows, Map<String, String> form) {
        int limit = Integer.parseInt(form.getOrDefault("limit", "15"));
        int from = Integer.parseInt(form.getOrDefault("start", "0")) * limit;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + limit, rows.size()));
    }

    private JSONObject transactions(Map<String, String> form) {
        if (user(form.get("mobile")) == null) {
            return status(0, "用户不存在！");
        }
        String from = form.getOrDefault("startTime", "");
        String to = form.getOrDefault("endTime", "");
        List<JSONObject> rows = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject row : rowsOf("transactions", form.get("mobile"), "addtime")) {
            String day = row.getString("addtime").substring(0, 10);
            if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                rows.add(row);
                total = total.add(new BigDecimal(row.getString("price")));
            }
        }
        return status(1, "").put("total", total.doubleValue()).put("all", rows.size())
                .put("data", new JSONArray(page(rows, form)));
    }

    private JSONObject addTransaction(Map<String, String> form) {
        if (user(form.get("trans.mobile")) == null) {
            return status(0, "用户不存在！");
        }
        JSONObject row = new JSONObject().put("mobile", form.get("trans.mobile"))
                .put("commodityname", form.getOrDefault("trans.commodityname", ""))
                .put("orderid", form.getOrDefault("trans.orderid", "")).put("price", form.getOrDefault("trans.price", "0"))
                .put("status", Integer.parseInt(form.getOrDefault("trans.status", "0")))
                .put("addtime", form.getOrDefault("trans.order_time", ""));
        for (String key : new String[] { "phone", "merchant_name", "merchant_id", "card_no", "card_type", "terminal_id" }) {
            row.put(key, form.getOrDefault("trans." + key, ""));
        }
        data.getJSONArray("transactions").put(row);
        return status(1, "添加成功");
    }

    private JSONObject withdrawals(Map<String, String> form) {
        if (user(form.get("mobile")) == null) {
            return rsp("0001", "用户不存在！").put("settles", new JSONArray());
        }
        return rsp("0000", "").put("settles", new JSONArray(page(rowsOf("withdrawals", form.get("mobile"), "create_date"), form)));
    }

    private JSONObject balance(Map<String, String> form) {
        JSONObject user = user(form.get("mobile"));
        return new JSONObject().put("usable_balance", user == null ? "" : user.optString("balance", "0.00"));
    }

    /** The user with this phone, or null. */
    JSONObject user(String username) {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("username").equals(username)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /** The {status, msg} reply style. */
    static JSONObject status(int status, String msg) {
        return new JSONObject().put("status", status).put("msg", msg);
    }

    /** The {rsp_code, rsp_msg} reply style. */
    static JSONObject rsp(String code, String msg) {
        return new JSONObject().put("rsp_code", code).put("rsp_msg", msg);
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server alone: java stubs.server.StubServer [stubs folder]. */
    public static void main(String[] args) throws IOException {
        if (args.length > 0) {
            System.setProperty("stubs.dir", args[0]);
        }
        ensureStarted();
        System.out.println("stub server listening on port " + Integer.getInteger("stub.port", 80));
    }
}
