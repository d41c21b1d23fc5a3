/*
 * Dialog button listener that only closes the dialog it is attached to and leaves the
 * Reg00Activity that created it running.
 */
package com.elvarix.mobile.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final Reg00Activity activity;
	DismissDialogListener(Reg00Activity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
