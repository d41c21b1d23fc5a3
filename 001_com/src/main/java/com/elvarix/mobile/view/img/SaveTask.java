package com.elvarix.mobile.view.img;

import android.content.Intent;

/**
 * Returns the saved crop to the caller: result 85 with state (1 saved, 0 not) and fileName.
 */
final class SaveTask implements Runnable {
	final CropImageActivity activity;

	SaveTask(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		intent.putExtra("state", activity.resultState);
		intent.putExtra("fileName", activity.fileName);
		activity.setResult(85, intent);
		activity.finish();
	}
}
