/*
 * Confirm button handler for the exit dialog. It dismisses the dialog, sets the shared exit flag,
 * then finishes the tab activity that built it.
 */
package com.elvarix.mobile;

import android.content.DialogInterface;

import com.elvarix.mobile.helper.AppHelper;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final TabActivity activity;

	ExitConfirmListener(TabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int position) {
		dialogInterface.dismiss();
		AppHelper.exitRequested = true;
		activity.finish();
	}
}
