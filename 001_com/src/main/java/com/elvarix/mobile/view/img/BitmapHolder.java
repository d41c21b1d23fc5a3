package com.elvarix.mobile.view.img;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A bitmap with its rotation (a multiple of 90 degrees).
 */
final class BitmapHolder {
	private Bitmap bitmap;
	private int rotation;

	BitmapHolder(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	Bitmap getBitmap() {
		return bitmap;
	}

	void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	int getRotation() {
		return rotation;
	}

	void setRotation(int rotation) {
		this.rotation = rotation % 360;
	}

	private boolean sideways() {
		return (rotation / 90) % 2 != 0;
	}

	int getWidth() {
		return sideways() ? bitmap.getHeight() : bitmap.getWidth();
	}

	int getHeight() {
		return sideways() ? bitmap.getWidth() : bitmap.getHeight();
	}

	/** Rotates the bitmap about its center and moves it back to the origin. */
	Matrix getMatrix() {
		Matrix matrix = new Matrix();
		if (bitmap != null && rotation != 0) {
			matrix.preTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
			matrix.postRotate(rotation);
			matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
		}
		return matrix;
	}
}
