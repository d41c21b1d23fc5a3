/*
 * Decodes the crop activity's source image into activity.bitmap on a worker thread, then reports
 * the outcome to activity.handler as msgSuccess or msgFailure. The downsampling factor passed to
 * FileUtil.getLocalBitmap grows with the file size relative to activity.maxSize, and files under
 * maxSize are decoded at full size. An OutOfMemoryError triggers a single retry at the next larger
 * factor.
 */
package com.elvarix.mobile.view.img;

import android.graphics.BitmapFactory;

import com.privebex.base.mobile.android.util.FileUtil;

final class BitmapLoaderTask implements Runnable {
	final CropImageActivity activity;

	BitmapLoaderTask(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		/* 原图的缩放比例 */
		int scale = 4;
		int length = FileUtil.getFileSize(activity.sourcePath);
		// A size of 0 is reported as a failure before any decode is tried.
		if (length == 0) {
			activity.handler.sendEmptyMessage(CropImageActivity.msgFailure);
			return;
		}
		try {
			/*
			 * 创建缩小后的图片
			 */
			if (length >= activity.maxSize * 4) {
				scale = 4;
				activity.bitmap = FileUtil.getLocalBitmap(activity.sourcePath,
						scale);
			} else if (length >= activity.maxSize * 2) {
				// For example, with maxSize 500, a length of 1200 fails the 2000 test but passes
				// the 1000 test, so factor 3 is used.
				scale = 3;
				activity.bitmap = FileUtil.getLocalBitmap(activity.sourcePath,
						scale);
			} else if (length >= activity.maxSize) {
				scale = 2;
				activity.bitmap = FileUtil.getLocalBitmap(activity.sourcePath,
						scale);
			} else {
				// scale stays at 2 here so that an out-of-memory retry of this full-size decode
				// uses factor 3.
				scale = 2;
				activity.bitmap = BitmapFactory
						.decodeFile(activity.sourcePath);

			}
			if (activity.bitmap != null) {
				activity.handler.sendEmptyMessage(CropImageActivity.msgSuccess);
			} else {
				activity.handler.sendEmptyMessage(CropImageActivity.msgFailure);
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			try {
				// The retry uses the factor one step coarser than the attempt that failed. A
				// second OutOfMemoryError ends in msgFailure.
				activity.bitmap = FileUtil.getLocalBitmap(activity.sourcePath,
						scale + 1);
				if (activity.bitmap != null) {
					activity.handler.sendEmptyMessage(CropImageActivity.msgSuccess);
				} else {
					activity.handler.sendEmptyMessage(CropImageActivity.msgFailure);
				}
			} catch (OutOfMemoryError ee) {
				ee.printStackTrace();
				activity.handler.sendEmptyMessage(CropImageActivity.msgFailure);
			}
		}

	}
}
