package com.Zenmeza.Swipecard.CSwiper;

/**
 *<h3>CSwiperController类的监听器，poss通过实现类监听</h3>
 *在插入、拔出、获取到卡ANSI数据、刷卡错误时得到通知
 *
 */
public interface ISwiperListener {

	/**
	 * CSwiperController中插入监听函数
	 * 管理器在识别到插入事件时通知监听器
	 */
	public default void onPlugin() {
	}
	
	/**
	 * CSwiperController中拔出监听函数
	 * 管理器在识别到拔出事件时通知监听器
	 */
	public default void onPlugout() {
	}
	
	/**
	 * 卡号监听函数
	 * 管理器在读取到卡号时通知监听器
	 */
	public default void onCardNum(String cardNum) {
	}
	
	/**
	 * 读卡器刷卡数据监听函数
	 * 管理器在解析出ANSIdata时通知监听器
	 * @param data
	 */
	public default void onCardData(byte[] data) {
	}
	
	/**
	 * 发生错误监听函数
	 * 管理器在设备出现错误时通知监听器
	 * @param errorCode
	 */
	public default void onError(int errorCode) {
	}

	/** The reader's sign-in data was read (0 = success). */
	public void onSignInfo(int result, byte[] random, int[] adc, byte[] deviceId, String[] deviceType, byte[] checkCode);

	/** A reader error. */
	public void onReceiveDataCallback_ERROR();

	/** A block of reader data is complete. */
	public void onReceiveDataCallback_BLOCK_FINISHED(byte[] data);

	/** Reader data arrived. */
	public void onReceiveDataCallback(byte[] data, int offset, int length);

	/** The swiped card's number. */
	public void onReceiveCardNumberCallback(byte[] cardNumber);

	/** The swiped card's track data. */
	public void onReceiveCardDataResultCallback(int status, byte[] cardNumber, byte[] trackData, char[] name, Boolean success);
}
