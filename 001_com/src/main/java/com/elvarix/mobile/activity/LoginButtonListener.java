/*
 * Handles the login button: reads both fields, trimmed, into the activity and checks them. If both
 * pass, it disables the button, shows the progress dialog and starts activity.task on a new
 * thread.
 */
package com.elvarix.mobile.activity;

import android.view.View;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.privebex.base.mobile.android.util.SystemUtil;
import com.elvarix.mobile.helper.AppHelper;

final class LoginButtonListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginButtonListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.username = activity.usernameEdit.getText().toString().trim();
		activity.password = activity.passwordEdit.getText().toString().trim();

		if (!AppHelper.isValidPhone(activity.username)) {
			FaceUtil.toast(activity.context, "请输入正确的手机号码！");
			return;
		}

		if (SystemUtil.NullToString(activity.password).equals("")) {
			FaceUtil.toast(activity.context, "请输入用户的登录密码！");
			return;
		}

		// Stays disabled until LoginResultHandler re-enables it, so repeated taps cannot start a
		// second login while one is running.
		activity.loginButton.setEnabled(false);

		activity.progressDialog.show();
		new Thread(activity.task).start();
	}
}
