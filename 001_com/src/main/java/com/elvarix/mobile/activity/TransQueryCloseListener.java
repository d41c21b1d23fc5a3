/*
 * Click handler that closes the transaction query screen by finishing TransQueryActivity.
 */
package com.elvarix.mobile.activity;

import android.view.View;

final class TransQueryCloseListener implements View.OnClickListener {
	final TransQueryActivity owner;
	
	TransQueryCloseListener(TransQueryActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		owner.finish();
	}
}
