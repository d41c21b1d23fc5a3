/*
 * Pull-to-refresh callback that resets paging to the first page and reloads that page after a 1500
 * ms delay.
 */
package com.elvarix.mobile.activity;

import com.elvarix.mobile.view.RefreshCallback;

final class NoticeListRefreshListener implements RefreshCallback {
	final NoticeListActivity activity;

	NoticeListRefreshListener(NoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete() {
		activity.hasMore = true;
		activity.pageIndex = 0;
		// loading makes NoticeListResultHandler clear the old rows when the new page arrives.
		activity.loading = true;

		activity.handler.postDelayed(new NoticeListRefreshDelayRunnable(this), 1500);
	}
}
