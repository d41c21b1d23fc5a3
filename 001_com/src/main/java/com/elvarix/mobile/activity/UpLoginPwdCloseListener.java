/*
 * Click handler that closes the login password screen by finishing UpLoginPwdActivity.
 */
package com.elvarix.mobile.activity;

import android.view.View;

final class UpLoginPwdCloseListener implements View.OnClickListener {
	final UpLoginPwdActivity owner;

	UpLoginPwdCloseListener(UpLoginPwdActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		owner.finish();
	}
}
