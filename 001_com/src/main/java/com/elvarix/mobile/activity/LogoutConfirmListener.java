/*
 * Positive-button handler of the logout dialog that dismisses it, clears the stored login through
 * AppHelper.clearLogin and opens LoginActivity.
 */
package com.elvarix.mobile.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.elvarix.mobile.helper.AppHelper;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final LogoutClickListener owner;
	
	LogoutConfirmListener(LogoutClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppHelper.clearLogin(owner.owner.context);
		Intent intent = new Intent(owner.owner.context, LoginActivity.class);
		owner.owner.startActivity(intent);
		// Finishing after LoginActivity starts drops TabSetActivity from the back stack, so Back
		// does not return to it.
		owner.owner.finish();
	}
}
