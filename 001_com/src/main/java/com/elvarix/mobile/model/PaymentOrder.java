/*
 * A serializable bean for a transaction, used both for the record saved after a card payment and
 * for the rows of the transactions list. Every field is a string except status, an int. Each field
 * has a getter and a setter except mobile, which can only be set.
 */
package com.elvarix.mobile.model;

import java.io.Serializable;

/**
 * A transaction: the one ResultActivity records after a card payment (RemoteApi.addTransaction),
 * and a row of the transactions list (RemoteApi.loadTransactions). Status 1 is a success.
 */
public class PaymentOrder implements Serializable {

	/**
	 * Fixed at 1; if the fields change incompatibly, this value must change too, or older
	 * serialized forms may be misread.
	 */
	private static final long serialVersionUID = 1L;

	private String commodityName;
	private String orderId;
	private String price;
	/**
	 * 1 marks success, and the default 0 reads as not successful.
	 */
	private int status;
	/**
	 * phone and mobile are separate fields, and setting one leaves the other unchanged.
	 */
	private String phone;
	private String merchantName;
	private String merchantId;
	private String cardNo;
	private String cardType;
	private String terminalId;
	private String createTime;
	private String mobile;

	public String getCommodityName() {
		return commodityName;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * With no getter, a value set here cannot be read back through this class.
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
