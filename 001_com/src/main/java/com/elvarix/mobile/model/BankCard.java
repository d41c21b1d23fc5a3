/*
 * A serializable holder for one withdrawal record: its status code, creation time and amount. All
 * three are kept as strings, so any parsing or formatting happens in the code that shows them.
 */
package com.elvarix.mobile.model;

import java.io.Serializable;

/**
 * A withdrawal row: its status code, its time and its amount.
 */
public class BankCard implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;
	private String createDate;
	private String amount;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
