/*
 * Main-thread handler for the login result that LoginRunnable posts as message 1. It always closes
 * the progress dialog and re-enables the button. On success it saves the username and replaces the
 * login screen with MainActivity; otherwise it toasts the server message.
 */
package com.elvarix.mobile.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.model.OrderSummary;
import com.elvarix.mobile.helper.AppHelper;

final class LoginResultHandler extends Handler {
	final LoginActivity activity;

	LoginResultHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			// Done before the status check, so both outcomes leave the screen usable again.
			activity.progressDialog.dismiss();

			activity.loginButton.setEnabled(true);

			// LoginRunnable stores the result under "data". A status of 1 means success; otherwise
			// getMsg() supplies the toast text.
			OrderSummary summary = (OrderSummary) msg.getData().getSerializable("data");
			if (summary.getStatus() == 1) {
				AppHelper.saveUsername(activity.context, activity.username);

				Intent intent = new Intent(activity.context, MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else {
				FaceUtil.toast(activity.context, summary.getMsg());
			}
			break;
		}
	}
}
