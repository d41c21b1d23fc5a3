/*
 * Click listener that opens WangjiPwdActivity from the login screen; unlike the register link, the
 * login activity stays on the back stack.
 */
package com.elvarix.mobile.activity;

import android.content.Intent;
import android.view.View;

final class LoginForgotPwdListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginForgotPwdListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.context, WangjiPwdActivity.class);
		activity.startActivity(intent);
	}
}
