/*
 * Click handler that closes the tixian password screen by finishing UpTixianPwdActivity.
 */
package com.elvarix.mobile.activity;

import android.view.View;

final class UpTixianPwdCloseListener implements View.OnClickListener {
	final UpTixianPwdActivity owner;

	UpTixianPwdCloseListener(UpTixianPwdActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		owner.finish();
	}
}
