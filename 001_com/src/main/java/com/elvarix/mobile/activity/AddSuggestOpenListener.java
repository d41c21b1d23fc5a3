/*
 * Click handler owned by TabSetActivity that starts AddSuggestActivity with an explicit intent
 * built from the owner's context field, without finishing the owner.
 */
package com.elvarix.mobile.activity;

import android.content.Intent;
import android.view.View;

final class AddSuggestOpenListener implements View.OnClickListener {
	final TabSetActivity owner;

	AddSuggestOpenListener(TabSetActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(owner.context, AddSuggestActivity.class);
		owner.startActivity(intent);
	}
}
