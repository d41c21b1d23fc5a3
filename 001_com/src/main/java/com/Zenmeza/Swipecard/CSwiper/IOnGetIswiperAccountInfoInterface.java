package com.Zenmeza.Swipecard.CSwiper;

/**
 * The card read by ManageDevice.getCardNo: status 1 for success, then the track data, the card
 * number and the holder's name.
 */
public interface IOnGetIswiperAccountInfoInterface {
	public void onGetIswiperAccountInfo(int checkStatus, byte[] bankNo, byte[] cardNo, byte[] accountName);

	public void setTimeOut(boolean isTimeOut);
}
