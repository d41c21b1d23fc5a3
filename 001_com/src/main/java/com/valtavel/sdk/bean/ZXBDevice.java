package com.valtavel.sdk.bean;

/***
 * 设备信息实体类
 */
public class ZXBDevice {
	private static ZXBDevice zxbDevice;
	private String deviceId;// 设备id
	private String deviceType;// 设备型号
	private ZXBDevice() {
	}
	/**
	 * Created lazily on the first call with no locking. Every caller shares the same device id and
	 * type.
	 */
	public static ZXBDevice getInstence() {
		if (zxbDevice == null) {
			zxbDevice = new ZXBDevice();
		}
		return zxbDevice;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public String getDeviceType() {
		return deviceType;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	private boolean reSwip;// 是否需要重新刷卡
	private boolean cancel;// 是否已取消

	/**
	 * Whether the current swipe must be redone; the request is taken once, so that the next swipe
	 * request of the screen runs again.
	 */
	public boolean isReSwip() {
		boolean requested = reSwip;
		reSwip = false;
		return requested;
	}

	public void setReSwip(boolean reSwip) {
		this.reSwip = reSwip;
	}

	public boolean isCancel() {
		return cancel;
	}
}
