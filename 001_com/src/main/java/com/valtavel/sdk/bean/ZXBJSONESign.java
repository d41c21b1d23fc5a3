/*
 * Parses a signature response JSON string into its response code, message and sign fields.
 */
package com.valtavel.sdk.bean;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 签名返回实体类
 */
public class ZXBJSONESign {
	private String rsp_code;// 响应代码
	private String rsp_msg;// 响应消息
	private String sign;// 签名

	/**
	 * A key absent from the JSON leaves its field null; text that is not a JSON object makes the
	 * constructor throw JSONException.
	 */
	public ZXBJSONESign(String json) throws JSONException {
		JSONObject myjson = new JSONObject(json);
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
