/*
 * Dialog button listener that only dismisses the dialog and leaves the LoginActivity running.
 */
package com.elvarix.mobile.activity;

import android.content.DialogInterface;

final class LoginDismissDialogListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;

	LoginDismissDialogListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
