/*
 * Handles the registration check that RegisterRunnable posts as message 1. It closes the progress
 * dialog and re-enables the next button. On status 1 it starts a fresh AppHelper.userInfo holding
 * the phone before deciding whether to move on.
 */
package com.elvarix.mobile.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.privebex.base.mobile.android.util.SystemUtil;
import com.elvarix.mobile.model.OrderSummary;
import com.elvarix.mobile.model.SettlementDetail;
import com.elvarix.mobile.helper.AppHelper;

final class RegisterResultHandler extends Handler {
	final Reg00Activity activity;

	RegisterResultHandler(Reg00Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			activity.progressDialog.dismiss();

			activity.nextButton.setEnabled(true);

			OrderSummary summary = (OrderSummary) msg.getData().getSerializable("data");
			if (summary.getStatus() == 1) {
				// A new SettlementDetail replaces any earlier one, so data from a previous attempt
				// does not carry into this registration.
				AppHelper.userInfo = null;
				AppHelper.userInfo = new SettlementDetail();
				AppHelper.userInfo.setPhone(activity.phone);

				// Even with a status of 1, an empty value shows a toast and keeps Reg00Activity
				// open. A non-empty value goes to Reg01Activity as "code".
				String code = SystemUtil.NullToString(summary.getValue());
				if (code.equals("")) {
					FaceUtil.toast(activity.context, summary.getMsg());
				} else {
					Intent intent = new Intent(activity.context, Reg01Activity.class);
					intent.putExtra("code", code);
					activity.startActivity(intent);
					activity.finish();
				}
			} else {
				// Any status other than 1 only shows a toast and leaves AppHelper.userInfo
				// unchanged.
				FaceUtil.toast(activity.context, summary.getMsg());
			}
			break;
		}
	}
}
