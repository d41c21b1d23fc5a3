/*
 * Parses a transaction result JSON into ten display fields: merchant id and name, terminal, card
 * type and number, order id, amount and time, mobile and balance. Unlike the other response
 * classes, it reads no rsp_code, rsp_msg or sign key, so the caller gets no status from it.
 */
package com.valtavel.sdk.bean;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 返回结果实体类
 */
public class ZXBJSONResult {
	private String merchant_id;// 商户号
	private String merchant_name;// 商户名称
	private String terminal_id;// 终端号
	private String card_type;// 卡类型
	private String card_no;// 卡号
	private String order_id;// 交易流水
	private String order_amount;// 交易金额
	private String order_time;// 交易时间
	private String mobile;// 电话
	private String balance;// 余额

	public ZXBJSONResult(String json) throws JSONException {
		// Throws JSONException if the text is not a JSON object.
		JSONObject myjson = new JSONObject(json);
		// Every field defaults to null when its key is absent; a result with only order_id and
		// order_amount leaves the other eight getters returning null.
		if (myjson.has("merchant_id")) {
			merchant_id = myjson.getString("merchant_id");
		}
		if (myjson.has("merchant_name")) {
			merchant_name = myjson.getString("merchant_name");
		}
		if (myjson.has("terminal_id")) {
			terminal_id = myjson.getString("terminal_id");
		}
		if (myjson.has("card_type")) {
			card_type = myjson.getString("card_type");
		}
		if (myjson.has("card_no")) {
			card_no = myjson.getString("card_no");
		}
		if (myjson.has("order_id")) {
			order_id = myjson.getString("order_id");
		}
		if (myjson.has("order_amount")) {
			order_amount = myjson.getString("order_amount");
		}
		if (myjson.has("order_time")) {
			order_time = myjson.getString("order_time");
		}
		if (myjson.has("mobile")) {
			mobile = myjson.getString("mobile");
		}
		if (myjson.has("balance")) {
			balance = myjson.getString("balance");
		}
	}

	public String getBalance() {
		return balance;
	}

	public String getCard_no() {
		return card_no;
	}

	public String getCard_type() {
		return card_type;
	}

	public String getMerchant_id() {
		return merchant_id;
	}

	public String getMerchant_name() {
		return merchant_name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_time() {
		return order_time;
	}

	public String getTerminal_id() {
		return terminal_id;
	}
}
