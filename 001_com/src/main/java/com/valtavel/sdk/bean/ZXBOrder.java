/*
 * Carries a merchant order as a Serializable bean: order number, amount, request type, return and
 * callback links, product name and mobile. This lets it be written with Java serialization. It can
 * be built empty and filled by setters, or filled at once by the seven-argument constructor.
 */
package com.valtavel.sdk.bean;

import java.io.Serializable;

/***
 * 订单实体类
 */
public class ZXBOrder implements Serializable {
	private String prdOrdNo;//合作商订单号
	private String ordAmt;//交易金额
	private String requestType;//请求方式
	private String retUrl;//返回链接
	private String callBackUrl;//回调链接
	private String prdName;//商品名称
	private String mobile;//电话

	public ZXBOrder() {
	}
	/**
	 * All seven parameters are Strings, in the order number, amount, request type, return link,
	 * callback link, product name, mobile. Swapped arguments still compile. The first parameter,
	 * ordNo, is stored as prdOrdNo.
	 */
	public ZXBOrder(String ordNo, String ordAmt, String requestType,
			String retUrl, String callBackUrl, String prdName, String mobile) {
		super();
		this.prdOrdNo = ordNo;
		this.ordAmt = ordAmt;
		this.requestType = requestType;
		this.retUrl = retUrl;
		this.callBackUrl = callBackUrl;
		this.prdName = prdName;
		this.mobile = mobile;
	}

	public String getCallBackUrl() {
		return callBackUrl;
	}

	public String getMobile() {
		return mobile;
	}

	public String getOrdAmt() {
		return ordAmt;
	}

	public String getPrdName() {
		return prdName;
	}

	public String getPrdOrdNo() {
		return prdOrdNo;
	}

	public String getRequestType() {
		return requestType;
	}

	public String getRetUrl() {
		return retUrl;
	}

	public void setCallBackUrl(String callBackUrl) {
		this.callBackUrl = callBackUrl;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setOrdAmt(String ordAmt) {
		this.ordAmt = ordAmt;
	}

	public void setPrdName(String prdName) {
		this.prdName = prdName;
	}

	public void setPrdOrdNo(String prdOrdNo) {
		this.prdOrdNo = prdOrdNo;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public void setRetUrl(String retUrl) {
		this.retUrl = retUrl;
	}

	@Override
	public String toString() {
		// Builds a string listing all seven fields in declaration order; null fields show as the
		// word null.
		return "ZXBOrder [prdOrdNo=" + prdOrdNo + ", ordAmt=" + ordAmt
				+ ", requestType=" + requestType + ", retUrl=" + retUrl
				+ ", callBackUrl=" + callBackUrl + ", prdName=" + prdName
				+ ", mobile=" + mobile + "]";
	}
}
