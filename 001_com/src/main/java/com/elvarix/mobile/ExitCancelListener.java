/*
 * Cancel button handler for the exit dialog in TabActivity. It only dismisses the dialog and
 * leaves the activity running.
 */
package com.elvarix.mobile;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener {
	final TabActivity activity;

	ExitCancelListener(TabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
