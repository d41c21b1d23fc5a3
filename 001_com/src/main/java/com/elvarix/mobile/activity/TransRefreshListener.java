/*
 * Pull-to-refresh callback that resets paging to page 0 and sets queried, so TransHandler replaces
 * rather than appends the list, then reloads after 1.5 seconds.
 */
package com.elvarix.mobile.activity;

import com.elvarix.mobile.view.RefreshCallback;

final class TransRefreshListener implements RefreshCallback {
	final TabTransActivity owner;
	
	TransRefreshListener(TabTransActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onComplete() {
		owner.hasMore = true;
		owner.pageIndex = 0;
		owner.queried = true;
		
		owner.handler.postDelayed(new TransReloadRunnable(this), 1500L);
	}
}
