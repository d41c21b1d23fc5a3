/*
 * Worker-thread step of the splash that reads a stored splash name and type from the local_sp
 * preferences and tries to load that image. A loaded image is handed to StartHandler as message 1.
 * An empty name or a failed load goes straight to MainActivity or LoginActivity, chosen by whether
 * a username is stored.
 */
package com.elvarix.mobile;

import android.content.Intent;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.privebex.base.mobile.android.util.FileUtil;
import com.privebex.base.mobile.android.util.SystemUtil;
import com.elvarix.mobile.activity.LoginActivity;
import com.elvarix.mobile.activity.MainActivity;
import com.elvarix.mobile.helper.AppHelper;

final class StartLoadRunnable implements Runnable {

	final StartActivity activity;

	StartLoadRunnable(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String localPath = SystemUtil.NullToString(SystemUtil
				.getSharedValueToString(activity.context, "local_sp",
						"local_start"));
		if ((!(localPath.equals(""))) && (!activity.destroyed)) {
			String fileType = SystemUtil.getSharedValueToString(activity.context,
					"local_sp", "local_start_type");

			// The full path is the app root directory, then the stored name, then the stored type;
			// for example, name "start" and type ".png" give root + "start.png".
			String path = AppHelper.appRootDir + localPath + fileType;

			// The image is decoded to fit the window width and height. A null result means there
			// is no splash, and the code falls through to direct navigation below.
			activity.splashBitmap = FileUtil.getLocalBitmap(path,
					FaceUtil.getWindowWidth(activity.context),
					FaceUtil.getWindowHeight(activity.context));
			// destroyed is checked again because the decode can take time and the activity may
			// close in the meantime.
			if ((activity.splashBitmap != null) && (!activity.destroyed)) {
				activity.handler.sendEmptyMessage(1);
			} else if (!activity.destroyed) {
				if (!(AppHelper.loadUsername(activity.context).equals(""))) {
					activity.startActivity(new Intent(activity.context,
							MainActivity
									.class));
				} else {
					activity.startActivity(new Intent(activity.context,
							LoginActivity
									.class));
				}
				activity.finish();
			}
		} else if (!activity.destroyed) {
			if (!(AppHelper.loadUsername(activity.context).equals(""))) {
				activity.startActivity(new Intent(activity.context,
						MainActivity
								.class));
			} else {
				activity.startActivity(new Intent(activity.context,
						LoginActivity
								.class));
			}
			activity.finish();
		}
	}

}
