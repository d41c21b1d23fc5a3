package com.elvarix.mobile.view.img;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class CropHandler extends Handler {
	final CropImageActivity activity;

	CropHandler(CropImageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Runs on the main thread. A load failure finishes with state 0 and result 85; a load
		// success starts crop setup. 2 shows the bitmap with the zoom reset.
		switch (msg.what) {
		case CropImageActivity.msgFailure:
			activity.loadingDialog.dismiss();
			Intent intent1 = new Intent();
			intent1.putExtra("state", 0);
			intent1.putExtra("fileName", "");
			activity.setResult(85, intent1);
			activity.finish();
			break;
		case CropImageActivity.msgSuccess:
			activity.loadingDialog.dismiss();
			activity.cropView.setImage(activity.bitmap, false);
			ProgressRunner.show(activity, "请稍候...", new CropSetupTask(
					activity), activity.handler);
			break;
		case 2:
			activity.loadingDialog.dismiss();
			activity.cropView.setImage(activity.bitmap, true);
			break;
		}
	}
}
