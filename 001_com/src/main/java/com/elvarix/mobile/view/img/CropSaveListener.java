package com.elvarix.mobile.view.img;

import android.view.View;

/**
 * Crops the image to the box and saves it.
 */
final class CropSaveListener implements View.OnClickListener {
	final CropImageActivity activity;

	CropSaveListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CropImageActivity.cropAndSave(activity);
	}
}
