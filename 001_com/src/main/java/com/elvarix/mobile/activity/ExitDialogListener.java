/*
 * Dialog button listener that closes its dialog and then finishes the owning Reg00Activity, so
 * choosing this button also leaves that screen.
 */
package com.elvarix.mobile.activity;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	final Reg00Activity activity;
	ExitDialogListener(Reg00Activity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.finish();
	}
}
