/*
 * Click handler that closes its screen by finishing the owning AddSuggestActivity, which returns
 * to the previous activity.
 */
package com.elvarix.mobile.activity;

import android.view.View;

final class AddSuggestCloseListener implements View.OnClickListener {
	final AddSuggestActivity owner;
	
	AddSuggestCloseListener(AddSuggestActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		owner.finish();
	}
}
