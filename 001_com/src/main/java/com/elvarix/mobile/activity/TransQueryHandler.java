/*
 * Handler that turns message 0 from the date pick listeners into showDialog(1) on the activity and
 * ignores any other message.
 */
package com.elvarix.mobile.activity;

import android.os.Handler;
import android.os.Message;

final class TransQueryHandler extends Handler {
	final TransQueryActivity owner;
	
	TransQueryHandler(TransQueryActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			owner.showDialog(1);
			break;
		default:
			break;
		}
	}
}
