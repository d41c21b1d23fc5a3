package com.elvarix.mobile.view.img;

import android.app.ProgressDialog;
import android.os.Handler;

/**
 * Runs a job off the UI thread behind a progress dialog, which the handler's thread closes.
 */
final class ProgressRunner {

	static void show(MonitoredActivity activity, String message, final Runnable job,
			final Handler handler) {
		final ProgressDialog dialog = ProgressDialog.show(activity, null, message, true, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					job.run();
				} finally {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						}
					});
				}
			}
		}).start();
	}
}
