/*
 * Callback pair for network requests: data plus its request code, or failure.
 */
package com.valtavel.sdk.listeners;

public interface OnGetDataFromNetListener {

	/**
	 * 处理获取后台数据
	 * 
	 * @param strData
	 */
	void handleData(String strData,int requestCode);

	void fail();
}
