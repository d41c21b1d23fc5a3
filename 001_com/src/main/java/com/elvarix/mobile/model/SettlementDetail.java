package com.elvarix.mobile.model;

import java.io.Serializable;

/**
 * The registration record (and the user-info reply) under the names that RemoteApi.registerUser
 * sends: bizNo phone, traceNo login password, authCode real name, terminalId ID number,
 * batchNo/cardType/cardNo province/city/district, expireDate address, count bank id, reqTime bank
 * name, respTime card number, respCode withdrawal password, respMsg device id,
 * bankCode/bankName/region the three photo file names, amount/fee/note their digests. The
 * registration screens write the same fields under their own names below.
 */
public class SettlementDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bizNo;
	private String traceNo;
	private String authCode;
	private String terminalId;
	private String batchNo;
	private String cardType;
	private String cardNo;
	private String expireDate;
	private int count;
	private String reqTime;
	private String respTime;
	private String respCode;
	private String respMsg;
	private String bankCode;
	private String bankName;
	private String region;
	private String amount;
	private String fee;
	private String note;
	private String code;
	private String idCardNo;
	private String provinceName;
	private String cityName;
	private String districtName;

	public String getBizNo() { return bizNo; }
	public void setBizNo(String bizNo) { this.bizNo = bizNo; }
	public String getTraceNo() { return traceNo; }
	public String getAuthCode() { return authCode; }
	public void setAuthCode(String authCode) { this.authCode = authCode; }
	public String getTerminalId() { return terminalId; }
	public void setTerminalId(String terminalId) { this.terminalId = terminalId; }
	public String getBatchNo() { return batchNo; }
	public String getCardType() { return cardType; }
	public String getCardNo() { return cardNo; }
	public String getExpireDate() { return expireDate; }
	public int getCount() { return count; }
	public String getReqTime() { return reqTime; }
	public void setReqTime(String reqTime) { this.reqTime = reqTime; }
	public String getRespTime() { return respTime; }
	public void setRespTime(String respTime) { this.respTime = respTime; }
	public String getRespCode() { return respCode; }
	public String getRespMsg() { return respMsg; }
	public void setRespMsg(String respMsg) { this.respMsg = respMsg; }
	public String getBankCode() { return bankCode; }
	public String getBankName() { return bankName; }
	public String getRegion() { return region; }
	public String getAmount() { return amount; }
	public void setAmount(String amount) { this.amount = amount; }
	public String getFee() { return fee; }
	public void setFee(String fee) { this.fee = fee; }
	public String getNote() { return note; }
	public void setNote(String note) { this.note = note; }

	// step 0 and 1: phone, code, login password
	public String getPhone() { return bizNo; }
	public String getCode() { return code; }
	public void setVerifyCode(String code) { this.code = code; }
	public String getPassword() { return traceNo; }
	public String getLoginPassword() { return traceNo; }
	public void setPassword(String traceNo) { this.traceNo = traceNo; }

	// step 2: photos, region (code, name), real name, ID number and its repeat, address
	public String b() { return bankCode; }
	public void b(String bankCode) { this.bankCode = bankCode; }
	public String d() { return bankName; }
	public void d(String bankName) { this.bankName = bankName; }
	public String e() { return region; }
	public void e(String region) { this.region = region; }
	public String f() { return batchNo; }
	public void f(String batchNo) { this.batchNo = batchNo; }
	public void g(String provinceName) { this.provinceName = provinceName; }
	public String h() { return cardType; }
	public void h(String cardType) { this.cardType = cardType; }
	public void i(String cityName) { this.cityName = cityName; }
	public String j() { return cardNo; }
	public void j(String cardNo) { this.cardNo = cardNo; }
	public void k(String districtName) { this.districtName = districtName; }
	public String n() { return expireDate; }
	public void n(String expireDate) { this.expireDate = expireDate; }
	public void p(String authCode) { this.authCode = authCode; }
	public void q(String terminalId) { this.terminalId = terminalId; }
	public String r() { return idCardNo; }
	public void r(String idCardNo) { this.idCardNo = idCardNo; }

	// step 3: bank, card number, withdrawal password
	public void setBankName(String reqTime) { this.reqTime = reqTime; }
	public void setBankId(int count) { this.count = count; }
	public String s() { return respTime; }
	public void s(String respTime) { this.respTime = respTime; }
	public void setBankNo(String respTime) { this.respTime = respTime; }
	public String t() { return respCode; }
	public void t(String respCode) { this.respCode = respCode; }
	public void setBankPassword(String respCode) { this.respCode = respCode; }

	// step 4: device
	public void setDeviceId(String respMsg) { this.respMsg = respMsg; }
}
