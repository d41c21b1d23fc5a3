/*
 * Pull-to-refresh callback that resets paging to page 0 and sets loading, so TixianHandler
 * replaces the list, then reloads after 1.5 seconds.
 */
package com.elvarix.mobile.activity;

import com.elvarix.mobile.view.RefreshCallback;

final class TixianRefreshListener implements RefreshCallback {
	final TabTixianActivity owner;
	
	TixianRefreshListener(TabTixianActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onComplete() {
		owner.hasMore = true;
		owner.pageIndex = 0;
		owner.loading = true;
		
		owner.handler.postDelayed(new TixianReloadRunnable(this), 1500L);
	}
}
