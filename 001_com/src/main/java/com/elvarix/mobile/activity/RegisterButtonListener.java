/*
 * Handles the registration next button. It trims the phone number into the activity and rejects an
 * invalid number with a toast. Otherwise it disables the button, shows progress and starts
 * activity.task on a new thread.
 */
package com.elvarix.mobile.activity;

import android.view.View;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.helper.AppHelper;

final class RegisterButtonListener implements View.OnClickListener {
	final Reg00Activity activity;

	RegisterButtonListener(Reg00Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.phone = activity.phoneEdit.getText().toString().trim();

		if (!AppHelper.isValidPhone(activity.phone)) {
			FaceUtil.toast(activity.context, "请输入正确的手机号码！");
			return;
		}

		activity.nextButton.setEnabled(false);

		activity.progressDialog.show();
		new Thread(activity.task).start();
	}
}
