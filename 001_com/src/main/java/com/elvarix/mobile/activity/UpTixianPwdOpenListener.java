/*
 * Click handler owned by TabSetActivity that starts UpTixianPwdActivity with an explicit intent
 * built from the owner's context field.
 */
package com.elvarix.mobile.activity;

import android.content.Intent;
import android.view.View;

final class UpTixianPwdOpenListener implements View.OnClickListener {
	final TabSetActivity owner;
	
	UpTixianPwdOpenListener(TabSetActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(owner.context, UpTixianPwdActivity.class);
		owner.startActivity(intent);
	}
}
