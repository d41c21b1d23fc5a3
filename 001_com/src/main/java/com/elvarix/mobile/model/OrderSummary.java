package com.elvarix.mobile.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A server reply: its status (1 = success), its message, a count, a total amount and a text value
 * (a code, a version, a phone number). Its items are the rows of a list reply.
 */
public class OrderSummary implements Serializable {

	private static final long serialVersionUID = 1L;

	private int status;
	private String msg;
	private int count;
	private float totalAmount;
	private String value;
	private List items = new ArrayList();

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public float getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(float totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void addItem(Object item) {
		items.add(item);
	}

	public List getItems() {
		return items;
	}

	public void clearItems() {
		items.clear();
	}
}
