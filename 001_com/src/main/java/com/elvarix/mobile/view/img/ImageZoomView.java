/*
 * Draws the part of a bitmap selected by an observed ZoomState. The pan values place the view's
 * center within the image as fractions of its width and height, and the zoom values scale the
 * image relative to fitting the view. The view redraws on every ZoomState notification.
 * aspectRatio is recomputed on each layout pass while a bitmap is set.
 */
package com.elvarix.mobile.view.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/**
 * View that shows an image zoomed and panned according to its zoom state.
 * 
 */
public class ImageZoomView extends View implements Observer {
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect srcRect = new Rect();
	private final Rect dstRect = new Rect();
	private Bitmap bitmap;
	private float aspectRatio;
	private ZoomState zoomState;

	public ImageZoomView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public void setImage(Bitmap bitmap) {
		this.bitmap = bitmap;
		requestLayout();
		invalidate();
	}

	/**
	 * Unregisters from the previous state so that state no longer triggers redraws; state must not
	 * be null.
	 */
	public void setZoomState(ZoomState state) {
		if (zoomState != null) {
			zoomState.deleteObserver(this);
		}
		zoomState = state;
		zoomState.addObserver(this);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null || zoomState == null) {
			return;
		}
		final int viewW = getWidth();
		final int viewH = getHeight();
		final int imageW = bitmap.getWidth();
		final int imageH = bitmap.getHeight();

		final float panX = zoomState.getPanX();
		final float panY = zoomState.getPanY();
		// zoomX and zoomY are screen pixels per image pixel, so the source width is viewW / zoomX.
		// For example, viewW 480, imageW 960 and a ZoomState zoom of 2 give zoomX 1, which selects
		// a 480-pixel-wide window centered at panX * 960.
		final float zoomX = zoomState.getZoomX(aspectRatio) * viewW / imageW;
		final float zoomY = zoomState.getZoomY(aspectRatio) * viewH / imageH;

		srcRect.left = (int) (panX * imageW - viewW / (zoomX * 2));
		srcRect.top = (int) (panY * imageH - viewH / (zoomY * 2));
		srcRect.right = (int) (viewW / zoomX + srcRect.left);
		srcRect.bottom = (int) (viewH / zoomY + srcRect.top);

		dstRect.left = 0;
		dstRect.top = 0;
		dstRect.right = viewW;
		dstRect.bottom = viewH;

		// Where the source window runs past the image, it is clamped and the matching destination
		// edge moves inward by the overflow times the zoom, leaving that strip of the view blank.
		// For example, a srcRect.left of -20 at zoomX 2 moves dstRect.left to 40.
		if (srcRect.left < 0) {
			dstRect.left += -srcRect.left * zoomX;
			srcRect.left = 0;
		}
		if (srcRect.right > imageW) {
			dstRect.right -= (srcRect.right - imageW) * zoomX;
			srcRect.right = imageW;
		}
		if (srcRect.top < 0) {
			dstRect.top += -srcRect.top * zoomY;
			srcRect.top = 0;
		}
		if (srcRect.bottom > imageH) {
			dstRect.bottom -= (srcRect.bottom - imageH) * zoomY;
			srcRect.bottom = imageH;
		}

		canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (bitmap != null) {
			// This is the image's width-to-height ratio divided by the view's, so 1 means they
			// have the same shape. setImage requests a layout so this value is refreshed for a new
			// bitmap.
			aspectRatio = (((float) bitmap.getWidth()) / bitmap.getHeight())
					/ (((float) getWidth()) / getHeight());
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		invalidate();
	}
}
