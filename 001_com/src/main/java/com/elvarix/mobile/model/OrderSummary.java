package com.elvarix.mobile.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A server reply: total is the status (1 = success), name the message, code a count, amount a sum;
 * setAmount(String) keeps a text value (a code, a version) that is read back with getTitle().
 * Its items are the rows of a list reply.
 */
public class OrderSummary implements Serializable {

	private static final long serialVersionUID = 1L;

	private int total;
	private String name;
	private int code;
	private float amount;
	private String title;
	private List items = new ArrayList();

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setAmount(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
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
