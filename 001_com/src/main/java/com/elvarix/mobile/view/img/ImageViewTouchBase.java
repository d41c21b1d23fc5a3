package com.elvarix.mobile.view.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

// This class provides the basic functionality of an image viewer. It can zoom
// and pan the image with any view port size.

abstract class ImageViewTouchBase extends ImageView {

	// This is the base transformation which is used to show the image
	// initially. It shows the image in its entirety, letterboxing as needed.
	protected Matrix suppMatrix = new Matrix();

	// This is the supplementary transformation which reflects what
	// the user has done in terms of zooming and panning.
	protected Matrix displayMatrix = new Matrix();

	// temp buffer for calculation
	private final Matrix tempMatrix = new Matrix();
	/**
	 * Shared scratch buffer for getScale.
	 */
	private final float[] matrixValues = new float[9];

	protected final BitmapHolder bitmapHolder = new BitmapHolder(null);
	/**
	 * -1 until the first onLayout, and used by the maxScale calculation.
	 */
	int viewWidth = -1;
	int viewHeight = -1;
	float maxScale;

	private ImageChangeListener listener;

	/**
	 * Created on the constructing thread and used to post zoom animation frames.
	 */
	protected Handler handler = new Handler();

	private Runnable pendingRunnable = null;

	private void setBitmapInternal(Bitmap newBitmap, int rotation) {
		super.setImageBitmap(newBitmap);
		Drawable drawable = getDrawable();
		if (drawable != null) {
			drawable.setDither(true);
		}
		Bitmap oldBitmap = bitmapHolder.getBitmap();
		bitmapHolder.setBitmap(newBitmap);
		bitmapHolder.setRotation(rotation);
		if (oldBitmap != null && oldBitmap != newBitmap && listener != null) {
			ImageChangeListener current = listener;
		}
	}

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// MATRIX scale type is required for setImageMatrix to take effect.
		this.setScaleType(ScaleType.MATRIX);
	}

	/**
	 * Applies the holder's own matrix, then a fit scale capped at 2x upscaling, then centering.
	 * Example: 400x300 in 1080x1500 gives scale 2, tx 140, ty 450.
	 */
	private void fitMatrix(BitmapHolder holder, Matrix matrix) {
		float panelWidth = getWidth();
		float panelHeight = getHeight();
		float bitmapWidth = holder.getWidth();
		float bitmapHeight = holder.getHeight();

		matrix.reset();

		float widthScale = Math.min(panelWidth / bitmapWidth, 2f);
		float heightScale = Math.min(panelHeight / bitmapHeight, 2f);
		float scale = Math.min(widthScale, heightScale);

		matrix.postConcat(holder.getMatrix());

		matrix.postScale(scale, scale);
		// Center in the view.
		float tx = (panelWidth - (bitmapWidth * scale)) / 2F;
		float ty = (panelHeight - (bitmapHeight * scale)) / 2F;
		matrix.postTranslate(tx, ty);
	}

	/**
	 * Returns the matrix that transforms image space coordinates to view space
	 * coordinates, not the inverse.
	 */
	private Matrix getImageMatrixCopy() {
		// The same instance is returned and overwritten on every call, so callers must not keep
		// it.
		tempMatrix.set(suppMatrix);
		tempMatrix.postConcat(displayMatrix);
		return tempMatrix;
	}

	/**
	 * An axis smaller than the view is centered; a larger one closes any gap at an edge. Example:
	 * height 600 in 1500 with top 100 gives deltaY 350.
	 */
	protected final void center() {
		if (bitmapHolder.getBitmap() == null) {
			return;
		}

		Matrix m = getImageMatrixCopy();
		RectF rect = new RectF(0, 0, bitmapHolder.getBitmap().getWidth(),
				bitmapHolder.getBitmap().getHeight());
		m.mapRect(rect);
		float height = rect.height();
		float width = rect.width();
		float deltaX = 0, deltaY = 0;
		int viewHeight = getHeight();
		if (height < viewHeight) {
			deltaY = (viewHeight - height) / 2 - rect.top;
		} else if (rect.top > 0) {
			deltaY = -rect.top;
		} else if (rect.bottom < viewHeight) {
			deltaY = getHeight() - rect.bottom;
		}
		int viewWidth = getWidth();
		if (width < viewWidth) {
			deltaX = (viewWidth - width) / 2 - rect.left;
		} else if (rect.left > 0) {
			deltaX = -rect.left;
		} else if (rect.right < viewWidth) {
			deltaX = viewWidth - rect.right;
		}
		translate(deltaX, deltaY);
		setImageMatrix(getImageMatrixCopy());
	}

	/**
	 * Overridable so subclasses can move overlays along with the image.
	 */
	protected void translate(float dx, float dy) {
		displayMatrix.postTranslate(dx, dy);
	}

	protected void zoomAt(float newScale, float cx, float cy) {
		// Clamped to maxScale. The ratio is relative to the current scale, so scale 2 to 3 posts
		// 1.5.
		newScale = newScale > maxScale ? maxScale : newScale;
		float ratio = newScale / getScale();
		displayMatrix.postScale(ratio, ratio, cx, cy);
		setImageMatrix(getImageMatrixCopy());
		center();
	}

	public final void setImage(Bitmap bitmap, boolean resetSupportMatrix) {
		setImageHolder(new BitmapHolder(bitmap), resetSupportMatrix);
	}

	public final void setImageHolder(BitmapHolder holder,
			boolean resetSupportMatrix) {
		// Width is 0 before the first layout, so the call is deferred until onLayout. Only the
		// latest deferral is kept.
		if (getWidth() > 0) {
			if (holder.getBitmap() != null) {
				fitMatrix(holder, suppMatrix);
				setBitmapInternal(holder.getBitmap(), holder.getRotation());
			} else {
				suppMatrix.reset();
				setImageBitmap(null);
			}
			if (resetSupportMatrix) {
				displayMatrix.reset();
			}
			// Four times the larger bitmap-to-view ratio, and 1 without a bitmap. A 2000x1500
			// bitmap in a 1000x1500 view gives 8.
			maxScale = bitmapHolder.getBitmap() == null ? 1
					: Math.max(bitmapHolder.getWidth() / (float) viewWidth,
							bitmapHolder.getHeight() / (float) viewHeight) * 4;
		} else {
			pendingRunnable = new DeferredImageSet(this, holder,
					resetSupportMatrix);
		}
	}

	protected final float getScale() {
		displayMatrix.getValues(matrixValues);
		// Reads only MSCALE_X, which assumes a uniform, unrotated displayMatrix; 1 means not
		// zoomed.
		return matrixValues[Matrix.MSCALE_X];
	}

	protected final void panBy(float dx, float dy) {
		translate(dx, dy);
		setImageMatrix(getImageMatrixCopy());
	}

	protected final void animateZoom(float toScale, float cx, float cy) {
		// how many milliseconds the zoom animation should last
		final int durationMs = 300;
		// this resolves to how much the scale should change per millisecond
		final float dScale = (toScale - getScale()) / durationMs;
		// the initial scale when we start the animation
		final float startingScale = getScale();
		// the time when we start the animation
		final long startingTime = System.currentTimeMillis();

		handler.post(new ZoomAnimation(this, startingTime, startingScale,
				dScale, cx, cy));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean changed = false;
		// When zoomed, back first zooms out to 1 about the view center and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && getScale() > 1) {
			zoomAt(1, getWidth() / 2f, getHeight() / 2f);
			changed = true;
		} else {
			changed = super.onKeyDown(keyCode, event);
		}
		return changed;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		viewWidth = right - left;
		viewHeight = bottom - top;

		// The pending task is cleared before running so one deferral runs only once. The base
		// matrix is then refit for the new size.
		Runnable r = pendingRunnable;

		if (r != null) {
			pendingRunnable = null;
			r.run();
		}
		if (bitmapHolder.getBitmap() != null) {
			fitMatrix(bitmapHolder, suppMatrix);
			setImageMatrix(getImageMatrixCopy());
		}
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		setBitmapInternal(bitmap, 0);
	}
}
