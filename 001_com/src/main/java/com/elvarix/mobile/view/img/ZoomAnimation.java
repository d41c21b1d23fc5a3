package com.elvarix.mobile.view.img;

/**
 * One step of an animated zoom about (cx, cy); posts itself again until the duration is over.
 */
final class ZoomAnimation implements Runnable {
	private static final float DURATION_MS = 300f;
	final ImageViewTouchBase view;
	final long startingTime;
	final float startingScale;
	final float dScale;
	final float cx;
	final float cy;

	ZoomAnimation(ImageViewTouchBase view, long startingTime, float startingScale, float dScale,
			float cx, float cy) {
		this.view = view;
		this.startingTime = startingTime;
		this.startingScale = startingScale;
		this.dScale = dScale;
		this.cx = cx;
		this.cy = cy;
	}

	@Override
	public void run() {
		float elapsed = Math.min(DURATION_MS, System.currentTimeMillis() - startingTime);
		view.zoomAt(startingScale + dScale * elapsed, cx, cy);
		if (elapsed < DURATION_MS) {
			view.post(this);
		}
	}
}
