package com.Zenmeza.Swipecard.CSwiper;

import android.os.Looper;

class ManageDevice$SubThreadLooper extends Thread {
	final ManageDevice outer;

	ManageDevice$SubThreadLooper(ManageDevice outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		Looper.prepare();
		// handler is assigned on this thread, so it stays null until run starts.
		this.outer.handler = new ManageDevice$SubThreadLooper$1(this);

		Looper.loop();
	}

}
