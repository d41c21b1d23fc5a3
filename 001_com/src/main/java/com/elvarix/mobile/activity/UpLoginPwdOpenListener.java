package com.elvarix.mobile.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the login password screen on top of this tab, which stays open underneath.
 */
final class UpLoginPwdOpenListener implements View.OnClickListener {
	final TabSetActivity owner;
	
	UpLoginPwdOpenListener(TabSetActivity now) {
		this.owner = now;
	}
	
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(owner.context, UpLoginPwdActivity.class);
		owner.startActivity(intent);
	}
}
