/*
 * Click handler owned by TabSetActivity that starts NoticeListActivity with an explicit intent
 * built from the owner's context field.
 */
package com.elvarix.mobile.activity;

import android.content.Intent;
import android.view.View;

final class NoticeListOpenListener implements View.OnClickListener {
	final TabSetActivity owner;

	NoticeListOpenListener(TabSetActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(owner.context, NoticeListActivity.class);
		owner.startActivity(intent);
	}
}
