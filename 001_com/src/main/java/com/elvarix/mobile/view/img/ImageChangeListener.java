package com.elvarix.mobile.view.img;

import android.graphics.Bitmap;

/**
 * Told when an image view replaces its bitmap.
 */
interface ImageChangeListener {
	void onImageChanged(Bitmap oldBitmap);
}
