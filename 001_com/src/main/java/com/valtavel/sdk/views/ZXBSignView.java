/*
 * Keeps finished strokes on an off-screen bitmap sized to the view and draws the stroke in
 * progress as a path on top. Each lifted finger commits the path to the bitmap and counts one
 * stroke, and the hosting sign screen is told whether the count now passes the threshold.
 * clearScreen whitens the bitmap, resets the count and tells the screen false.
 */
package com.valtavel.sdk.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valtavel.sdk.activity.ZXBSignActivity;

/**
 * The signature pad: strokes drawn with the finger onto a bitmap. After more than three strokes
 * it lets the sign screen accept the signature.
 */
public class ZXBSignView extends View {

	private static final int MIN_STROKES = 3;
	private Paint paint = new Paint();
	private Bitmap bitmap;
	private Canvas canvas;
	private final Path path = new Path();
	private int strokes = 0;

	public ZXBSignView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6f);
	}

	public void setPaint(Paint paint) {
		this.paint = paint;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A zero size is skipped because createBitmap rejects it. Any later resize replaces the
		// bitmap and drops the strokes drawn so far.
		if (w > 0 && h > 0) {
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			canvas.drawColor(Color.WHITE);
		}
	}

	@Override
	protected void onDraw(Canvas c) {
		if (bitmap != null) {
			c.drawBitmap(bitmap, 0, 0, null);
		}
		c.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			path.moveTo(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			path.lineTo(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			path.lineTo(event.getX(), event.getY());
			if (canvas != null) {
				canvas.drawPath(path, paint);
			}
			path.reset();
			strokes++;
			// The count is reported only when the view's context is the sign screen itself. With
			// MIN_STROKES at 3, the fourth stroke is the first to report true.
			if (getContext() instanceof ZXBSignActivity) {
				((ZXBSignActivity) getContext()).setTopbarListener(strokes > MIN_STROKES);
			}
			break;
		}
		// The view redraws on every event so the path in progress shows while the finger moves.
		invalidate();
		return true;
	}

	public void clearScreen() {
		strokes = 0;
		path.reset();
		if (canvas != null) {
			canvas.drawColor(Color.WHITE);
		}
		if (getContext() instanceof ZXBSignActivity) {
			((ZXBSignActivity) getContext()).setTopbarListener(false);
		}
		invalidate();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
