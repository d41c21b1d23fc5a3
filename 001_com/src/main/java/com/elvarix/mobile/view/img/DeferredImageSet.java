package com.elvarix.mobile.view.img;

/**
 * Sets an image once the view has been laid out.
 */
final class DeferredImageSet implements Runnable {
	final ImageViewTouchBase view;
	final BitmapHolder holder;
	final boolean resetSupportMatrix;

	DeferredImageSet(ImageViewTouchBase view, BitmapHolder holder, boolean resetSupportMatrix) {
		this.view = view;
		this.holder = holder;
		this.resetSupportMatrix = resetSupportMatrix;
	}

	@Override
	public void run() {
		view.setImageHolder(holder, resetSupportMatrix);
	}
}
