package com.elvarix.mobile.view.img;

import java.util.Observable;

/**
 * The pan (the image fraction at the view's center) and zoom of an ImageZoomView.
 */
final class ZoomState extends Observable {
	private float panX = 0.5f;
	private float panY = 0.5f;
	private float zoom = 1f;

	float getPanX() {
		return panX;
	}

	float getPanY() {
		return panY;
	}

	/** The horizontal zoom for an image/view aspect ratio. */
	float getZoomX(float aspectRatio) {
		return Math.min(zoom, zoom * aspectRatio);
	}

	float getZoomY(float aspectRatio) {
		return Math.min(zoom, zoom / aspectRatio);
	}
}
