/*
 * Posted by NoticeListRefreshListener; once the delay ends, it starts the activity's load task on
 * a new thread.
 */
package com.elvarix.mobile.activity;

final class NoticeListRefreshDelayRunnable implements Runnable {
	final NoticeListRefreshListener activity;

	NoticeListRefreshDelayRunnable(NoticeListRefreshListener activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		new Thread(activity.activity.task).start();
	}
}
