package com.elvarix.mobile.view.img;

import android.graphics.Bitmap;

/**
 * Writes the cropped image into the image cache, then lets SaveTask return its name.
 */
final class SaveBitmapTask implements Runnable {
	final CropImageActivity activity;
	final Bitmap cropped;

	SaveBitmapTask(CropImageActivity activity, Bitmap cropped) {
		this.activity = activity;
		this.cropped = cropped;
	}

	@Override
	public void run() {
		activity.fileName = CropImageActivity.saveBitmap(activity, cropped);
		activity.resultState = activity.fileName.equals("") ? 0 : 1;
		activity.handler.post(activity.saveTask);
	}
}
