/*
 * Update-check button: shows the loading dialog, then runs activity.loadRunnable on a new thread
 * so the check stays off the UI thread.
 */
package com.elvarix.mobile.activity;

import android.view.View;

final class TabSetCheckUpdateListener implements View.OnClickListener
{
	final TabSetActivity activity;

	TabSetCheckUpdateListener(TabSetActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		activity.loadingDialog.show();
		new Thread(activity.loadRunnable).start();
	}
}
