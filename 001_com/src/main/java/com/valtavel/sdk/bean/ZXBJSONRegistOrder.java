/*
 * Parses an order creation response into nine string fields that are read only through getters.
 * Seven keys map to fields of the same name. The external_id and ord_amt keys land in the
 * camelCase fields externalId and ordAmt, while their getters keep the underscore names
 * getExternal_id and getOrd_amt.
 */
package com.valtavel.sdk.bean;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 生成订单返回实体类
 */
public class ZXBJSONRegistOrder {
	private String externalId;// 外部流水
	private String ordAmt;// 交易金额
	private String app_key;// 唯一编号
	private String req_id;// 交易流水号
	private String terminal_id;// 终端号
	private String ret_byte;// 生成订单返回串
	private String rsp_code;// 响应代码
	private String rsp_msg;// 响应消息
	private String sign;// 签名

	/**
	 * Any key missing from the JSON leaves its field null, so callers need to check values such as
	 * getRet_byte or getReq_id before use.
	 */
	public ZXBJSONRegistOrder(String json) throws JSONException {
		JSONObject myjson = new JSONObject(json);
		if (myjson.has("app_key")) {
			app_key = myjson.getString("app_key");
		}
		if (myjson.has("req_id")) {
			req_id = myjson.getString("req_id");
		}
		if (myjson.has("terminal_id")) {
			terminal_id = myjson.getString("terminal_id");
		}
		if (myjson.has("ret_byte")) {
			ret_byte = myjson.getString("ret_byte");
		}
		// The JSON key is external_id even though the field is externalId; renaming the key here
		// changes what getExternal_id returns.
		if (myjson.has("external_id")) {
			externalId = myjson.getString("external_id");
		}
		if (myjson.has("ord_amt")) {
			ordAmt = myjson.getString("ord_amt");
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

	public String getApp_key() {
		return app_key;
	}

	public String getExternal_id() {
		return externalId;
	}

	public String getOrd_amt() {
		return ordAmt;
	}

	public String getReq_id() {
		return req_id;
	}

	public String getRet_byte() {
		return ret_byte;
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

	public String getTerminal_id() {
		return terminal_id;
	}

}
