/*
 * Click handler owned by TabTransActivity that starts TransQueryActivity with an explicit intent
 * built from the owner's context field.
 */
package com.elvarix.mobile.activity;

import android.content.Intent;
import android.view.View;

final class TransQueryOpenListener implements View.OnClickListener {
	final TabTransActivity owner;
	
	TransQueryOpenListener(TabTransActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(owner.context, TransQueryActivity.class);
		owner.startActivity(intent);
	}
}
