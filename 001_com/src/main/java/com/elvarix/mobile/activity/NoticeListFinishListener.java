/*
 * Click listener that closes the NoticeListActivity by calling finish on it.
 */
package com.elvarix.mobile.activity;

import android.view.View;

final class NoticeListFinishListener implements View.OnClickListener {
	final NoticeListActivity activity;

	NoticeListFinishListener(NoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
