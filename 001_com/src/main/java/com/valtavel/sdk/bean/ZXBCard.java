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
	 * One shared instance is created on the first call, with no locking. Card fields set anywhere
	 * stay visible to every later caller until overwritten.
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
}
