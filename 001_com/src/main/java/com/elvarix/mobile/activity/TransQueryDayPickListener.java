/*
 * Start-date click handler that sets dialogId to 1, so the picked date is shown as the start time,
 * then asks the handler to open the picker.
 */
package com.elvarix.mobile.activity;

import android.os.Message;
import android.view.View;

final class TransQueryDayPickListener implements View.OnClickListener {
	final TransQueryActivity owner;

	TransQueryDayPickListener(TransQueryActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.dialogId = 1;
		Message message = new Message();
		message.what = 0;
		owner.handler.sendMessage(message);
	}
}
