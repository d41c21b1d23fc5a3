package com.Zenmeza.Swipecard.CSwiper;

import android.os.Handler;
import android.os.Message;

class ManageDevice$1 extends Handler {
	final ManageDevice device;
	
	ManageDevice$1(ManageDevice device) {
		this.device = device;
	}

	@Override
	public void handleMessage(Message msg) {
		// Forwards every message to ManageDevice.dispatchEvent on this handler's thread.
		this.device.dispatchEvent(msg);
	}
}
