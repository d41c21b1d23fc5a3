/*
 * Handles a tap on the crop screen's cancel control by calling finishWithFailure, so the screen
 * closes with no photo.
 */
package com.elvarix.mobile.view.img;

import android.view.View;

/**
 * Leaves without a photo (state 0).
 */
final class CropCancelListener implements View.OnClickListener {
	final CropImageActivity activity;

	CropCancelListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CropImageActivity.finishWithFailure(activity);
	}
}
