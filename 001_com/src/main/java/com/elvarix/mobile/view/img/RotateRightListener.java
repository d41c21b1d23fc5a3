package com.elvarix.mobile.view.img;

import android.view.View;

/**
 * Turns the image a quarter to the right and puts a new box over it.
 */
final class RotateRightListener implements View.OnClickListener {
	final CropImageActivity activity;

	RotateRightListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CropImageActivity.rotateBitmap(activity, 90);
		activity.cropView.highlights.clear();
		CropImageActivity.showCropSetup(activity);
	}
}
