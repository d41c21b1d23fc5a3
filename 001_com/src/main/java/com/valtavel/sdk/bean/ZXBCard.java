/*
 * Holds the swiped card's data in one shared object. getInstence creates it on the first call and
 * returns that same object afterwards, so one screen can set the track data, number, password and
 * check code and another can read them. Nothing resets the fields, so values stay until they are
 * overwritten.
 */
package com.valtavel.sdk.bean;

/***
 * 卡信息实体类
 */
public class ZXBCard {
	private static ZXBCard zxbCard;
	private String cardMagnet;// 磁道信息
	private String cardNo;// 卡号
	private String cardPass;// 密码
	private String checkCode;// 校验码
	private ZXBCard() {
	}
	/**
	 * Lazy creation; every later call returns the instance made on the first call.
	 */
	public static ZXBCard getInstence() {
		if (zxbCard == null) {
			zxbCard = new ZXBCard();
		}
		return zxbCard;
	}
	public String getCardMagnet() {
		return cardMagnet;
	}
	public String getCardNo() {
		return cardNo;
	}
	public String getCardPass() {
		return cardPass;
	}
	public String getCheckCode() {
		return checkCode;
	}
	public void setCardMagnet(String cardMagnet) {
		this.cardMagnet = cardMagnet;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setCardPass(String cardPass) {
		this.cardPass = cardPass;
	}
	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	private String cardTrackInfo;// 刷卡数据
	private String expDate;// 有效期
	private String bankNo;
	private String accountName;

	public String getCardTrackInfo() {
		return cardTrackInfo;
	}

	public void setCardTrackInfo(String cardTrackInfo) {
		this.cardTrackInfo = cardTrackInfo;
	}

	public void setExpDate(String expDate) {
		this.expDate = expDate;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
}
