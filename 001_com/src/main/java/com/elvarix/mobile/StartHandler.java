/*
 * Runs on the thread that constructed the activity and reacts only to message 1 from
 * StartLoadRunnable. With a loaded bitmap and a live activity, it sets the background and
 * schedules StartJumpRunnable; otherwise nothing happens.
 */
package com.elvarix.mobile;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

/**
 * 启动图加载完成后显示启动图，1.5秒后跳转.
*/
final class StartHandler extends Handler {
	final StartActivity activity;

	StartHandler(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1: {
			if ((activity.splashBitmap != null) && (!activity.destroyed)) {
				activity.splashLayout.setBackgroundDrawable(new BitmapDrawable(
						activity.splashBitmap));

				Handler handler = new Handler();
				handler.postDelayed(new StartJumpRunnable(this), 1500L);
			}

			break;
		}
		default: {
			return;
		}
		}
	}
}
