package com.elvarix.mobile.model;

import java.io.Serializable;

/**
 * A transaction: serialNo is the product name, payerName the order id, orderNo the amount, count the
 * status (1 = success), status the payer phone, payeeCard the merchant name, currency the merchant
 * id, channel the card number, payerCard the card type, payeeName the terminal id, mobile the
 * merchant's user.
 */
public class PaymentOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	private String serialNo;
	private String payerName;
	private String orderNo;
	private int count;
	private String status;
	private String payeeCard;
	private String currency;
	private String channel;
	private String payerCard;
	private String payeeName;
	private String createTime;
	private String mobile;

	public String getSerialNo() {
		return serialNo;
	}

	public String getPayerName() {
		return payerName;
	}

	public String getOrderNo() {
		return orderNo;
	}

	/** The order id of a listed transaction. */
	public void setOrderNo(String payerName) {
		this.payerName = payerName;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getStatus() {
		return status;
	}

	public String getPayeeCard() {
		return payeeCard;
	}

	public String getCurrency() {
		return currency;
	}

	public String getChannel() {
		return channel;
	}

	public String getPayerCard() {
		return payerCard;
	}

	public String getPayeeName() {
		return payeeName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}



	/** The product name of a listed transaction. */
	public void setCode(String serialNo) {
		this.serialNo = serialNo;
	}

	/** The amount of a listed transaction. */
	public void setCount(String orderNo) {
		this.orderNo = orderNo;
	}

	/** The status of a listed transaction (1 = success). */
	public void setType(int count) {
		this.count = count;
	}

	public String getPrice() {
		return orderNo;
	}

	public void a(int count) {
		this.count = count;
	}

	public void a(String currency) {
		this.currency = currency;
	}

	public void b(String status) {
		this.status = status;
	}

	public void c(String serialNo) {
		this.serialNo = serialNo;
	}

	public void d(String payeeName) {
		this.payeeName = payeeName;
	}

	public void e(String payerCard) {
		this.payerCard = payerCard;
	}

	public void f(String payeeCard) {
		this.payeeCard = payeeCard;
	}

	public void g(String channel) {
		this.channel = channel;
	}

	public void h(String mobile) {
		this.mobile = mobile;
	}

	public void i(String createTime) {
		this.createTime = createTime;
	}

	public void j(String payerName) {
		this.payerName = payerName;
	}

	public void k(String orderNo) {
		this.orderNo = orderNo;
	}
}
