/*
 * Last step of the splash, run after the delay. It does nothing if the activity was destroyed;
 * otherwise it opens MainActivity when a stored username is non-empty, or LoginActivity when it is
 * empty, then finishes the splash.
 */
package com.elvarix.mobile;

import android.content.Intent;

import com.elvarix.mobile.activity.LoginActivity;
import com.elvarix.mobile.activity.MainActivity;
import com.elvarix.mobile.helper.AppHelper;

final class StartJumpRunnable implements Runnable {
	final StartHandler handler;

	StartJumpRunnable(StartHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		StartActivity startActivity = handler.activity;
		if (startActivity.destroyed) {
			return;
		}
		if (!(AppHelper.loadUsername(startActivity.context).equals(""))) {
			startActivity.startActivity(new Intent(startActivity.context,
					MainActivity
							.class));
		} else {
			startActivity.startActivity(new Intent(startActivity.context,
					LoginActivity
							.class));
		}
		startActivity.finish();
	}
}
