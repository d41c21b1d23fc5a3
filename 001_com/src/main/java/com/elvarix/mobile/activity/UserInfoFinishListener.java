/*
 * Click listener that closes the UserInfoActivity by calling finish on it.
 */
package com.elvarix.mobile.activity;

import android.view.View;

final class UserInfoFinishListener implements View.OnClickListener {
	final UserInfoActivity activity;

	UserInfoFinishListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
