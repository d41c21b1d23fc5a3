/*
 * Parses a balance query response into app key, mobile, balance, response code, response message
 * and sign. Only these six keys are read, and any other key is ignored.
 */
package com.valtavel.sdk.bean;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 余额显示返回实体类
 */
public class ZXBJSONQuery {
	private String app_key;// 唯一编号
	private String rsp_code;// 响应代码
	private String rsp_msg;// 响应消息
	private String mobile;// 移动电话
	private String balance;// 账户余额
	private String sign;// 签名

	public ZXBJSONQuery(String json) throws JSONException {
		// Each field stays null when its key is missing; for example, a response without balance
		// makes getBalance return null.
		JSONObject myjson = new JSONObject(json);
		if (myjson.has("app_key")) {
			app_key = myjson.getString("app_key");
		}
		if (myjson.has("mobile")) {
			mobile = myjson.getString("mobile");
		}
		if (myjson.has("balance")) {
			balance = myjson.getString("balance");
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

	public String getBalance() {
		return balance;
	}

	public String getMobile() {
		return mobile;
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

}
