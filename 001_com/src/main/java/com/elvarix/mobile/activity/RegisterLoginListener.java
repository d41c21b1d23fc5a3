/*
 * Click listener that switches from Reg00Activity to LoginActivity and finishes the registration
 * screen so it leaves the back stack.
 */
package com.elvarix.mobile.activity;

import android.content.Intent;
import android.view.View;

final class RegisterLoginListener implements View.OnClickListener {
	final Reg00Activity activity;

	RegisterLoginListener(Reg00Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.context, LoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
