/*
 * Scroll listener that loads the next page on a new thread when a scroll state change finds the
 * last row visible.
 */
package com.elvarix.mobile.activity;

import android.widget.AbsListView;

final class TransScrollListener implements AbsListView.OnScrollListener {
	final TabTransActivity owner;
	
	TransScrollListener(TabTransActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView listView, int scrollState) {
		if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
			// hasMore is cleared by TransHandler after a short page, and an empty adapter starts
			// no load from here, so both cases skip the request.
			if (owner.hasMore && owner.adapter.getCount() > 0) {
				owner.footerLayout.showLoading();
				new Thread(owner.loadRunnable).start();
			}
		}
	}

	@Override
	public final void onScroll(AbsListView listView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		return;
	}
}
