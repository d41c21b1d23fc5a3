/*
 * Receives network results on the handler's looper and turns each one into a listener callback.
 * Null and error strings become fail() plus a toast. Any other payload goes to handleData() tagged
 * with the request id given at construction.
 */
package com.valtavel.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valtavel.sdk.constants.ZXBConstants;
import com.valtavel.sdk.listeners.OnGetDataFromNetListener;

public class ZXBHandler extends Handler {

	private Context context;
	private OnGetDataFromNetListener onGetDataFromNetListener;
	private int requestId;

	public ZXBHandler(Context context,
			OnGetDataFromNetListener onGetDataFromNetListener, int requestId) {
		this.context = context;
		this.onGetDataFromNetListener = onGetDataFromNetListener;
		this.requestId = requestId;
	}

	/**
	 * Picks the branch by a prefix match on the payload's string form. For "IOException: timeout"
	 * the toast shows the text after the first colon, " timeout".
	 */
	private void handlerNetData(Object obj) {
		if (obj != null) {
			if (obj.toString().startsWith("ConnectTimeoutException")) {
				onGetDataFromNetListener.fail();
				ZXBUtils.show(context,"网络连接超时");
			} else if (obj.toString().startsWith("IOException")) {
				onGetDataFromNetListener.fail();
				ZXBUtils.show(context,"IO异常：" + (obj.toString()).split(":")[1]);
			} else if (onGetDataFromNetListener != null) {
				onGetDataFromNetListener.handleData(obj.toString(), requestId);
			}
		} else {
			onGetDataFromNetListener.fail();
			ZXBUtils.show(context,"获取数据失败！");
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// Only the network result reaches the listener; any other message is dropped without a
		// callback.
		switch (msg.what) {
		// result of a network request
		case ZXBConstants.HANDLER_MSG_WHAT_NET_RESULT:
			handlerNetData(msg.obj);
			break;
		default:
			break;
		}
	}
}
