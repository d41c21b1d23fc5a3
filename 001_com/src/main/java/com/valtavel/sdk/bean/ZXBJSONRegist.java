/*
 * Parses a registration response, keeping the app key, the ret_byte registration string, the
 * response code and message, and the sign. Each is read only when its key is present.
 */
package com.valtavel.sdk.bean;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 注册返回实体类
 */
public class ZXBJSONRegist {
	private String app_key;// 唯一编号
	private String rsp_code;// 响应代码
	private String rsp_msg;// 响应消息
	private String ret_byte;// 注册码
	private String sign;// 签名
	
	/**
	 * Non-JSON input throws JSONException; any other keys in the object are dropped.
	 */
	public ZXBJSONRegist(String json) throws JSONException {
		JSONObject myjson = new JSONObject(json);
		if (myjson.has("app_key")) {
			app_key = myjson.getString("app_key");
		}
		if (myjson.has("ret_byte")) {
			ret_byte = myjson.getString("ret_byte");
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
}
