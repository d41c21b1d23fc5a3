/*
 * Delayed by TixianRefreshListener, this starts the activity's load runnable on a new thread.
 */
package com.elvarix.mobile.activity;

final class TixianReloadRunnable implements Runnable {
	final TixianRefreshListener owner;
	
	TixianReloadRunnable(TixianRefreshListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		new Thread(owner.owner.loadRunnable).start();
	}
}
