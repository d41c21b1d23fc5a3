/*
 * Dialog button listener that dismisses the dialog first and then finishes the LoginActivity,
 * closing the login screen.
 */
package com.elvarix.mobile.activity;

import android.content.DialogInterface;

final class LoginExitDialogListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;

	LoginExitDialogListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
