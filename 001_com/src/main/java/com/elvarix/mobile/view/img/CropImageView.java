/*
 * Adds crop highlights drawn over a zoomable image. On layout and zoom each highlight's matrix is
 * reset to the image matrix, and on pan it is shifted by the same delta, so its on-screen
 * rectangle follows the picture. A press picks the first highlight whose hitTest returns anything
 * other than 1. Moving the finger then moves or resizes that highlight and pans the image to keep
 * it in view, and releasing zooms to fit the highlight and recenters. Touches are ignored while
 * the owning CropImageActivity is saving.
 */
package com.elvarix.mobile.view.img;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

class CropImageView extends ImageViewTouchBase {

	ArrayList highlights = new ArrayList();
	
	CropHighlight activeHighlight = null;

	float touchX;

	float touchY;

	int dragMode;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Pans just far enough to bring the highlight's bounds inside the view edges, checking left
	 * before right and top before bottom. For example, with getLeft() 0 and bounds.left -30, dx is
	 * 30; with a right edge of 480 and bounds.right 500, dx is -20.
	 */
	private void keepInView(CropHighlight hl) {
		Rect r = hl.bounds;
		int dx = Math.max(0, getLeft() - r.left);
		dx = dx == 0 ? Math.min(0, getRight() - r.right) : dx;
		int dy = Math.max(0, getTop() - r.top);
		dy = dy == 0 ? Math.min(0, getBottom() - r.bottom) : dy;
		if (dx != 0 || dy != 0) {
			panBy(dx, dy);
		}
	}

	/**
	 * Targets a scale at which the highlight fills 60% of the view on its tighter side, and never
	 * less than 1. For example, a 600x800 view and a 200x200 highlight at scale 1 give min(1.8,
	 * 2.4) = 1.8. Then |1.8-1|/1.8 ≈ 0.44, which is above 0.1, so the zoom is animated around the
	 * crop center mapped into view coordinates.
	 */
	private void fitHighlight(CropHighlight hl) {
		Rect r = hl.bounds;
		float w = r.width();
		float h = r.height();
		float desiredScale = Math.min(getWidth() / w * 0.6f, getHeight() / h
				* 0.6f)
				* getScale();
		desiredScale = Math.max(1, desiredScale);
		// zoom only if the scale differs by more than 10%
		float ratio = Math.abs(desiredScale - getScale()) / desiredScale;
		if (ratio > 0.1) {
			float[] pts = new float[] { hl.cropRect.centerX(),
					hl.cropRect.centerY() };
			Matrix m = getImageMatrix();
			m.mapPoints(pts);
			animateZoom(desiredScale, pts[0], pts[1]);
		}
		keepInView(hl);
	}

	@Override
	protected final void translate(float dx, float dy) {
		// Highlights are shifted by the same delta rather than recopied, which keeps them aligned
		// through pans and through center().
		super.translate(dx, dy);
		for (int i = 0; i < highlights.size(); ++i) {
			CropHighlight hl = (CropHighlight) highlights.get(i);
			hl.matrix.postTranslate(dx, dy);
			hl.updateRect();
		}
		
	}

	@Override
	protected final void zoomAt(float scale, float cx, float cy) {
		super.zoomAt(scale, cx, cy);
		for (Iterator it = highlights.iterator(); it.hasNext();) {
			CropHighlight hl = (CropHighlight) it.next();
			hl.matrix.set(getImageMatrix());
			hl.updateRect();
		}
	}


	public final void addHighlight(CropHighlight hl) {
		highlights.add(hl);
		invalidate();
	}

	/**
	 * Highlights are drawn after the image so they sit on top. An UnsupportedOperationException is
	 * logged and skips the remaining highlights for that frame.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
			for (int i = 0; i < highlights.size(); i++) {
				((CropHighlight) highlights.get(i)).draw(canvas);
			}
		} catch (UnsupportedOperationException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the first back press, finishes the hosting CropImageActivity with result 85 and its
		// current resultState and fileName; the cast assumes the view's context is that activity.
		// This override always returns false and never calls the base class's zoom-out-on-back
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
            
			CropImageActivity cutImg = (CropImageActivity)getContext();
			Intent intent = new Intent();
            intent.putExtra("state",cutImg.resultState);
            intent.putExtra("fileName",cutImg.fileName);
			cutImg.setResult(85, intent);
			cutImg.finish();
		}
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Highlights are realigned only once a bitmap is set, and those flagged fitOnLayout are
		// also zoomed to fit.
		if (bitmapHolder.getBitmap() != null) {
			for (Iterator it = highlights.iterator(); it.hasNext();) {
				CropHighlight hl = (CropHighlight) it.next();
				hl.matrix.set(getImageMatrix());
				hl.updateRect();
				if (hl.fitOnLayout) {
					fitHighlight(hl);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CropImageActivity image = (CropImageActivity)getContext();
		if (image.saving) {
			return false;
		}


		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			for (int i = 0; i < highlights.size(); i++) {
				CropHighlight hl = (CropHighlight) highlights.get(i);
				int edge = hl.hitTest(event.getX(), event.getY());
				// 1 表示未命中裁剪框
				if (edge != 1) {
					dragMode = edge;
					activeHighlight = hl;
					touchX = event.getX();
					touchY = event.getY();
					// 32 表示拖动整个裁剪框，其余为调整大小
					activeHighlight
							.setMode((edge == 32) ? HighlightMode.Move
									: HighlightMode.Grow);
					// This break leaves only the for loop, so the first highlight hit in list
					// order wins.
					break;
				}
			}

			break;
		case MotionEvent.ACTION_UP:
			if (activeHighlight != null) {
				fitHighlight(activeHighlight);
			}
			activeHighlight = null;
			break;
		case MotionEvent.ACTION_MOVE:
			if (activeHighlight != null) {
				// moveBy receives the movement since the previous event, not since the press,
				// which is why touchX and touchY are updated after each step.
				activeHighlight.moveBy(dragMode, event.getX() - touchX,
						event.getY() - touchY);
				touchX = event.getX();
				touchY = event.getY();
				keepInView(activeHighlight);
			}
			break;
		}
		// A second pass recenters the image: always on release, and during a drag only while the
		// display scale is exactly 1.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			center();
			break;
		case MotionEvent.ACTION_MOVE:
			if (getScale() == 1) {
				center();
			}
			break;
		}
		// Returning true keeps the rest of the gesture coming to this view, even when the press
		// hit no highlight.
		return true;
	}
}
