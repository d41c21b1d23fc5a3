package com.elvarix.mobile.activity;

import android.os.Message;
import android.view.View;

final class TransQueryMonthPickListener implements View.OnClickListener {
	final TransQueryActivity owner;

	TransQueryMonthPickListener(TransQueryActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// dialogId 2 makes TransQueryDateListener show the chosen date as the end time.
		owner.dialogId = 2;
		Message message = new Message();
		message.what = 0;
		owner.handler.sendMessage(message);
	}
}
