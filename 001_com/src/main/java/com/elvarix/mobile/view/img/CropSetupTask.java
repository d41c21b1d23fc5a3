/*
 * Posts to the activity's handler a step that builds a crop highlight over the loaded bitmap, adds
 * it to the crop view and starts it with no drag mode. If no bitmap is loaded when that step runs,
 * it does nothing.
 */
package com.elvarix.mobile.view.img;

import android.graphics.RectF;

/**
 * Puts a crop box over the middle four fifths of the loaded image.
 */
final class CropSetupTask implements Runnable {
	final CropImageActivity activity;

	CropSetupTask(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				if (activity.bitmap == null) {
					return;
				}
				int width = activity.bitmap.getWidth();
				int height = activity.bitmap.getHeight();
				RectF imageRect = new RectF(0, 0, width, height);
				// The box is inset by a tenth on each side, so a 1000 x 500 image gets the box
				// 100,50 to 900,450.
				RectF cropRect = new RectF(width / 10f, height / 10f, width * 9 / 10f, height * 9 / 10f);
				activity.cropHighlight = new CropHighlight(activity.cropView,
						activity.cropView.getImageMatrix(), imageRect, cropRect);
				activity.cropView.addHighlight(activity.cropHighlight);
				activity.cropHighlight.setMode(HighlightMode.None);
			}
		});
	}
}
