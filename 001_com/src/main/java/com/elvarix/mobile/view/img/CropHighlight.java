/*
 * Draws and edits the crop box over an image. cropRect holds the box in image pixels and is shared
 * with the caller; matrix is a copy taken at construction. bounds caches cropRect mapped to the
 * screen and must be refreshed with updateRect whenever cropRect changes outside moveBy. hitTest
 * sorts a touch into edge flags or MOVE; moveBy then scales the screen drag into image pixels and
 * moves or resizes cropRect, keeping it inside imageRect.
 */
package com.elvarix.mobile.view.img;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * The crop box: cropRect in image pixels, bounds its place on screen through matrix. A drag inside
 * moves it, a drag on an edge resizes it, always within the image.
 */
final class CropHighlight {
	/**
	 * These are bit flags, so a corner combines edges: near the top-left corner, hitTest returns
	 * GROW_LEFT | GROW_TOP = 10.
	 */
	static final int GROW_NONE = 1, GROW_LEFT = 2, GROW_RIGHT = 4, GROW_TOP = 8, GROW_BOTTOM = 16,
			MOVE = 32;
	/**
	 * Touch slop in screen pixels: a point less than 20 px from an edge counts as being on that
	 * edge.
	 */
	private static final float HYSTERESIS = 20f;
	/**
	 * The smallest width or height a resize may leave, in image pixels, because moveBy has already
	 * scaled the drag by the time it applies this limit.
	 */
	private static final float MIN_SIZE = 25f;

	final View view;
	final RectF imageRect;
	final RectF cropRect;
	final Matrix matrix;
	Rect bounds;
	boolean fitOnLayout = true;
	private HighlightMode mode = HighlightMode.None;
	private final Paint outline = new Paint();
	private final Paint shade = new Paint();

	CropHighlight(View view, Matrix matrix, RectF imageRect, RectF cropRect) {
		this.view = view;
		this.matrix = new Matrix(matrix);
		this.imageRect = imageRect;
		this.cropRect = cropRect;
		outline.setColor(Color.YELLOW);
		outline.setStyle(Paint.Style.STROKE);
		outline.setStrokeWidth(3f);
		shade.setColor(0x88000000);
		bounds = computeBounds();
	}

	void setMode(HighlightMode mode) {
		this.mode = mode;
		view.invalidate();
	}

	private Rect computeBounds() {
		RectF r = new RectF(cropRect);
		matrix.mapRect(r);
		return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right),
				Math.round(r.bottom));
	}

	void updateRect() {
		bounds = computeBounds();
	}

	void draw(Canvas canvas) {
		canvas.save();
		// Shades everything outside the box; clipOutRect exists only from Android API level 26.
		canvas.clipOutRect(bounds);
		canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), shade);
		canvas.restore();
		outline.setColor(mode == HighlightMode.None ? Color.YELLOW : Color.GREEN);
		canvas.drawRect(bounds, outline);
	}

	/** Which edges (GROW_*) lie near the point, MOVE inside the box, GROW_NONE elsewhere. */
	int hitTest(float x, float y) {
		Rect r = computeBounds();
		boolean vertical = y >= r.top - HYSTERESIS && y < r.bottom + HYSTERESIS;
		boolean horizontal = x >= r.left - HYSTERESIS && x < r.right + HYSTERESIS;
		int edge = GROW_NONE;
		if (vertical && Math.abs(r.left - x) < HYSTERESIS) edge |= GROW_LEFT;
		if (vertical && Math.abs(r.right - x) < HYSTERESIS) edge |= GROW_RIGHT;
		if (horizontal && Math.abs(r.top - y) < HYSTERESIS) edge |= GROW_TOP;
		if (horizontal && Math.abs(r.bottom - y) < HYSTERESIS) edge |= GROW_BOTTOM;
		if (edge == GROW_NONE && r.contains((int) x, (int) y)) {
			edge = MOVE;
		}
		// Clears the GROW_NONE bit once an edge was found, so the left edge alone gives 2 rather
		// than 3, and MOVE stays 32.
		return edge == GROW_NONE ? GROW_NONE : edge & ~GROW_NONE;
	}

	/** Applies a drag of (dx, dy) screen pixels on the given edge or MOVE. */
	void moveBy(int edge, float dx, float dy) {
		Rect r = computeBounds();
		// Screen-to-image scale: a box 200 image pixels wide shown 100 px wide turns a 10 px drag
		// into 20 image pixels. max(1, …) avoids dividing by zero when the box is collapsed on
		// screen.
		float xScale = cropRect.width() / Math.max(1, r.width());
		float yScale = cropRect.height() / Math.max(1, r.height());
		dx *= xScale;
		dy *= yScale;
		if (edge == MOVE) {
			cropRect.offset(dx, dy);
			// First pushes the box right or down if it crossed the image's left or top edge, then
			// left or up if it crossed the right or bottom. A box larger than the image therefore
			// ends up aligned to the image's right and bottom.
			cropRect.offset(Math.max(0, imageRect.left - cropRect.left),
					Math.max(0, imageRect.top - cropRect.top));
			cropRect.offset(Math.min(0, imageRect.right - cropRect.right),
					Math.min(0, imageRect.bottom - cropRect.bottom));
		} else {
			if ((edge & GROW_LEFT) != 0)
				cropRect.left = Math.max(imageRect.left, Math.min(cropRect.left + dx, cropRect.right - MIN_SIZE));
			if ((edge & GROW_RIGHT) != 0)
				cropRect.right = Math.min(imageRect.right, Math.max(cropRect.right + dx, cropRect.left + MIN_SIZE));
			if ((edge & GROW_TOP) != 0)
				cropRect.top = Math.max(imageRect.top, Math.min(cropRect.top + dy, cropRect.bottom - MIN_SIZE));
			if ((edge & GROW_BOTTOM) != 0)
				cropRect.bottom = Math.min(imageRect.bottom, Math.max(cropRect.bottom + dy, cropRect.top + MIN_SIZE));
		}
		bounds = computeBounds();
		view.invalidate();
	}
}
