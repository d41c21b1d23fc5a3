package com.elvarix.mobile.view;

/**
 * 刷新回调函数接口
 *
 */
public interface RefreshCallback {

	/**
	 * 刷新完成回调
	 */
	void onComplete();

}
