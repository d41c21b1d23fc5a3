/*
 * Click listener that starts Reg00Activity and finishes the login screen, so going back from
 * registration does not return to login.
 */
package com.elvarix.mobile.activity;

import android.content.Intent;
import android.view.View;

final class LoginRegisterListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginRegisterListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.context, Reg00Activity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
