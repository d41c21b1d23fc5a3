/*
 * Turns a payment response JSON string into read-only fields. The constructor copies each of the
 * eleven known keys into the field of the same name, and the getters return them. There are no
 * setters, so the values fixed at construction are the ones callers see.
 */
package com.valtavel.sdk.bean;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 支付请求返回实体类
 */
public class ZXBJSONPay {
	private String card_type;// 银行卡类型
	private String card_no;// 银行卡号 
	private String card_bank_name;// 银行卡卡名
	private String external_id;// 外部流水号
	private String req_id;// 交易流水号
	private String ord_amt;// 交易金额
	private String trade_date;// 交易时间
	private String app_key;// 唯一编号
	private String rsp_code;// 响应代码
	private String rsp_msg;// 响应消息
	private String sign;// 签名

	// json转实体
	public ZXBJSONPay(String json) throws JSONException {
		// Malformed text or a non-object throws JSONException here, before any field is set.
		JSONObject myjson = new JSONObject(json);
		// Each key is read only if present, so a missing card_no or sign leaves that getter
		// returning null instead of throwing.
		if (myjson.has("card_type")) {
			card_type = myjson.getString("card_type");
		}
		if (myjson.has("card_no")) {
			card_no = myjson.getString("card_no");
		}
		if (myjson.has("card_bank_name")) {
			card_bank_name = myjson.getString("card_bank_name");
		}
		if (myjson.has("external_id")) {
			external_id = myjson.getString("external_id");
		}
		if (myjson.has("req_id")) {
			req_id = myjson.getString("req_id");
		}
		if (myjson.has("ord_amt")) {
			ord_amt = myjson.getString("ord_amt");
		}
		if (myjson.has("trade_date")) {
			trade_date = myjson.getString("trade_date");
		}
		if (myjson.has("app_key")) {
			app_key = myjson.getString("app_key");
		}
		if (myjson.has("rsp_code")) {
			rsp_code = myjson.getString("rsp_code");
		}
		if (myjson.has("rsp_msg")) {
			rsp_msg = myjson.getString("rsp_msg");
		}
		if (myjson.has("sign")) {
			sign = myjson.getString("sign");
		}
	}
	
	/**
	 * Getters follow the JSON key spelling rather than Java naming, for example getCard_no for
	 * card_no.
	 */
	public String getApp_key() {
		return app_key;
	}

	public String getCard_bank_name() {
		return card_bank_name;
	}

	public String getCard_no() {
		return card_no;
	}

	public String getCard_type() {
		return card_type;
	}

	public String getExternal_id() {
		return external_id;
	}

	public String getOrd_amt() {
		return ord_amt;
	}

	public String getReq_id() {
		return req_id;
	}

	public String getRsp_code() {
		return rsp_code;
	}

	public String getRsp_msg() {
		return rsp_msg;
	}

	public String getSign() {
		return sign;
	}

	public String getTrade_date() {
		return trade_date;
	}

}
