/*
 * Drives paging: when the scroll state changes while the last row is visible, it starts another
 * load if more pages exist.
 */
package com.elvarix.mobile.activity;

import android.widget.AbsListView;

final class NoticeListScrollListener implements AbsListView.OnScrollListener {
	final NoticeListActivity activity;

	NoticeListScrollListener(NoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Load the next page once the last row is visible
		if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
			// Requires an adapter that already has rows, so the first page is never loaded from
			// here; showLoading runs before the thread starts.
			if (activity.hasMore && activity.noticeAdapter.getCount() > 0) {
				activity.footerLayout.showLoading();
				new Thread(activity.task).start();
			}
		}
	}
}
