package com.Zenmeza.Swipecard.CSwiper;

/**
 * The reply to ManageDevice.transmitData: whether the reader answered, and its data as hex.
 */
public interface IOnGetISwiperResultInterface {
	public void onGetISwiperResult(boolean isGetResult, String data);

	public void setTimeOut(boolean isTimeOut);
}
