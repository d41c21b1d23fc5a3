/*
 * Negative-button handler of the logout confirmation dialog that only dismisses the dialog and
 * leaves the stored login untouched.
 */
package com.elvarix.mobile.activity;

import android.content.DialogInterface;

final class LogoutCancelListener implements DialogInterface.OnClickListener {
	final LogoutClickListener owner;
	
	LogoutCancelListener(LogoutClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
