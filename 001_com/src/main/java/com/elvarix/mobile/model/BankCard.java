package com.elvarix.mobile.model;

import java.io.Serializable;

/**
 * A withdrawal row: bankName holds its status, cardNo its time and phone its amount.
 */
public class BankCard implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bankName;
	private String cardNo;
	private String phone;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
