/*
 * Delayed by TransRefreshListener, this starts the activity's load runnable on a new thread.
 */
package com.elvarix.mobile.activity;

final class TransReloadRunnable implements Runnable {
	final TransRefreshListener owner;
	
	TransReloadRunnable(TransRefreshListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		new Thread(owner.owner.loadRunnable).start();
	}
}
