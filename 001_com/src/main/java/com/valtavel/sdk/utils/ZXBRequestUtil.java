/*
 * Builds the signed form-parameter lists for the SDK's POS service calls: check-in, card balance
 * query, order payment, combined check-in with order creation, and receipt picture upload. Each
 * method adds the common app_key and version from ZXBMetadataUtil, a fixed service_type string,
 * and then the call's own fields, taken from the device, card and order beans, in a fixed order.
 * It then passes the list built so far, together with the secret key read from the manifest, to
 * ZXBSignUtil.signNameValue and appends the result as a final pair named sign. The returned raw
 * List holds BasicNameValuePair entries for the caller to send.
 */
package com.valtavel.sdk.utils;

import android.content.Context;

import com.valtavel.sdk.bean.ZXBCard;
import com.valtavel.sdk.bean.ZXBDevice;
import com.valtavel.sdk.bean.ZXBOrder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 设置传递的参数
 */
public class ZXBRequestUtil {

    /**
     * 请求注册的参数
     * @param context
     * @param machineCode
     * @param checkCode
     * @return
     */
    public static List getRegistParams(Context context,
                                       String machineCode, String checkCode){
        // The sign pair has to be added after all other pairs. The signature is computed over the
        // list as it stands at that point, so any pair added later would not be covered by it.
        List pairs = new ArrayList();
        pairs.add(new BasicNameValuePair("app_key", ZXBMetadataUtil.getAppKeyValue(context)));
        pairs.add(new BasicNameValuePair("version", ZXBMetadataUtil.getVersionValue(context)));
        pairs.add(new BasicNameValuePair("service_type", "icardpay.mr.pos.checkin"));
        pairs.add(new BasicNameValuePair("machine_code", machineCode));
        pairs.add(new BasicNameValuePair("check_code", checkCode));
        // The secret key is used only as signing input and is never added to the list itself.
        String sign = ZXBSignUtil.signNameValue(pairs, ZXBMetadataUtil.getScreatKeyValue(context));
        pairs.add(new BasicNameValuePair("sign", sign));
        return pairs;
    }

    /**
     * 获取余额的参数
     * @param context
     * @param zxbDevice
     * @param zxbCard
     * @param zxbOrder
     * @return
     */
    public static List getBalanceQryParams(Context context,
                                                         ZXBDevice zxbDevice, ZXBCard zxbCard, ZXBOrder zxbOrder){
        List pairs = new ArrayList();
        pairs.add(new BasicNameValuePair("app_key", ZXBMetadataUtil.getAppKeyValue(context)));
        pairs.add(new BasicNameValuePair("version", ZXBMetadataUtil.getVersionValue(context)));
        // The service_type string is what tells the service which operation a request is for, so
        // each builder has its own fixed value.
        pairs.add(new BasicNameValuePair("service_type", "icardpay.mr.pos.card.balance.qry"));
        pairs.add(new BasicNameValuePair("mobile", zxbOrder.getMobile()));
        pairs.add(new BasicNameValuePair("terminal_id", zxbDevice.getDeviceId()));
        pairs.add(new BasicNameValuePair("card_magnet", zxbCard.getCardMagnet()));
        // The card password and check code are copied from the card bean as given; no encoding is
        // done here.
        pairs.add(new BasicNameValuePair("card_pwd", zxbCard.getCardPass()));
        pairs.add(new BasicNameValuePair("check_code", zxbCard.getCheckCode()));
        pairs.add(new BasicNameValuePair("sign",
                ZXBSignUtil.signNameValue(pairs, ZXBMetadataUtil.getScreatKeyValue(context))));
        return pairs;
    }

    /**
     * 订单支付的参数列表
     * @param context
     * @param zxbDevice
     * @param zxbCard
     * @param zxbOrder
     * @return
     */
    public static List getOrderPayParams(Context context,
                                                       ZXBDevice zxbDevice, ZXBCard zxbCard, ZXBOrder zxbOrder){
        List pairs = new ArrayList();
        pairs.add(new BasicNameValuePair("app_key", ZXBMetadataUtil.getAppKeyValue(context)));
        pairs.add(new BasicNameValuePair("version", ZXBMetadataUtil.getVersionValue(context)));
        pairs.add(new BasicNameValuePair("service_type", "icardpay.mr.pos.order.pay"));
        pairs.add(new BasicNameValuePair("terminal_id", zxbDevice.getDeviceId()));
        pairs.add(new BasicNameValuePair("term_type", zxbDevice.getDeviceType()));
        pairs.add(new BasicNameValuePair("mobile", zxbOrder.getMobile()));
        pairs.add(new BasicNameValuePair("req_id", zxbOrder.getPrdOrdNo()));
        // Fixed at "1" in every payment request, unlike the other fields, which come from the
        // beans.
        pairs.add(new BasicNameValuePair("is_rsp_card_info", "1"));

        pairs.add(new BasicNameValuePair("card_magnet", zxbCard.getCardMagnet()));
        // Both the magnetic data and the card number are sent, and both fall under the signature.
        pairs.add(new BasicNameValuePair("card_no", zxbCard.getCardNo()));

        pairs.add(new BasicNameValuePair("card_pwd", zxbCard.getCardPass()));
        pairs.add(new BasicNameValuePair("check_code", zxbCard.getCheckCode()));
        pairs.add(new BasicNameValuePair("sign",
                ZXBSignUtil.signNameValue(pairs, ZXBMetadataUtil.getScreatKeyValue(context))));
        return pairs;
    }

    /**
     * 请求注册和下单的方法
     * @param context
     * @param zxbOrder
     * @param machineCode
     * @param checkCode
     * @param gps
     * @return
     */
    public static List getRegistAndOrderParam(Context context,
            ZXBOrder zxbOrder, String machineCode, String checkCode, String gps){
        List pairs = new ArrayList();
        pairs.add(new BasicNameValuePair("app_key", ZXBMetadataUtil.getAppKeyValue(context)));
        pairs.add(new BasicNameValuePair("version", ZXBMetadataUtil.getVersionValue(context)));
        // Reuses the check-in fields (machine_code, check_code) and adds the order fields, so one
        // request covers both steps.
        pairs.add(new BasicNameValuePair("service_type", "icardpay.mr.pos.checkin.and.order.create"));
        pairs.add(new BasicNameValuePair("machine_code", machineCode));
        pairs.add(new BasicNameValuePair("check_code", checkCode));
        pairs.add(new BasicNameValuePair("req_id", zxbOrder.getPrdOrdNo()));
        pairs.add(new BasicNameValuePair("ord_amt", zxbOrder.getOrdAmt()));
        pairs.add(new BasicNameValuePair("mobile", zxbOrder.getMobile()));
        // desc is always sent as an empty string, so it is still part of the signed list.
        pairs.add(new BasicNameValuePair("desc", ""));
        // ret_url and callback_url come from the order bean, not from the manifest getters in
        // ZXBMetadataUtil.
        pairs.add(new BasicNameValuePair("ret_url",zxbOrder.getRetUrl()));
        pairs.add(new BasicNameValuePair("callback_url", zxbOrder.getCallBackUrl()));
        // When gps is null, the pair is left out of both the request and the signed data, so the
        // signature still matches what is sent.
        if(gps != null) {
            pairs.add(new BasicNameValuePair("gps", gps));
        }
        pairs.add(new BasicNameValuePair("goods_name", zxbOrder.getPrdName()));
        pairs.add(new BasicNameValuePair("sign",
                ZXBSignUtil.signNameValue(pairs, ZXBMetadataUtil.getScreatKeyValue(context))));
        return pairs;
    }

    /**
     * 上传电子签名
     * @param context
     * @param imgStr
     * @param zxbOrder
     * @return
     */
    public static List getESignList(Context context, String imgStr, ZXBOrder zxbOrder){
        List pairs = new ArrayList();
        pairs.add(new BasicNameValuePair("app_key", ZXBMetadataUtil.getAppKeyValue(context)));
        pairs.add(new BasicNameValuePair("version", ZXBMetadataUtil.getVersionValue(context)));
        pairs.add(new BasicNameValuePair("service_type", "icardpay.mr.pos.receipt.pic"));
        pairs.add(new BasicNameValuePair("mobile", zxbOrder.getMobile()));
        pairs.add(new BasicNameValuePair("req_id", zxbOrder.getPrdOrdNo()));
        // The picture is passed on as the string the caller supplies, with no conversion here.
        pairs.add(new BasicNameValuePair("receipt_pic", imgStr));
        pairs.add(new BasicNameValuePair("sign",
                ZXBSignUtil.signNameValue(pairs, ZXBMetadataUtil.getScreatKeyValue(context))));
        return pairs;
    }
}
