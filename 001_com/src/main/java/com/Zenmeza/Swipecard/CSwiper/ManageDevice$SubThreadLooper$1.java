package com.Zenmeza.Swipecard.CSwiper;

import android.os.Handler;
import android.os.Message;

class ManageDevice$SubThreadLooper$1 extends Handler {
	final ManageDevice$SubThreadLooper looper;
	ManageDevice$SubThreadLooper$1(ManageDevice$SubThreadLooper looper) {
		this.looper = looper;
	}

	@Override
	public void handleMessage(Message msg) {
		// Routes messages from the sub-thread Looper to the enclosing ManageDevice's
		// dispatchEvent.
		this.looper.outer.dispatchEvent(msg);
	}
	
}
