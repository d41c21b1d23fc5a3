/*
 * Click handler for Reg01Activity that opens Reg00Activity and then finishes Reg01Activity, so
 * pressing back from the new screen does not return to it.
 */
package com.elvarix.mobile.activity;

import android.content.Intent;
import android.view.View;

final class StartReg00ClickListener implements View.OnClickListener {
	final Reg01Activity activity;
	StartReg00ClickListener(Reg01Activity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity.context, Reg00Activity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
