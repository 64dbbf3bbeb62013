/*
 * Draws a circular progress indicator: a full background ring with a primary-colored arc over it
 * whose sweep follows the drawable level. The ring is centered in the bounds and sized in
 * onBoundsChange, and each level change recomputes the angle and redraws.
 */
package com.jalnenix.common.image;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class LoadingProgressDrawable extends Drawable {
	public final int initSize;
	public final Paint arcBackgroundPaint;
	public final Paint arcPrimaryPaint;
	public RectF drawRect;
	public float angle;

	public LoadingProgressDrawable(int initSize, int strokeWidth, int primaryColor, int backgroundColor) {
		this.initSize = initSize;
		arcBackgroundPaint = getPaintForLoadingProgress(backgroundColor, strokeWidth);
		// The primary arc is one pixel thinner than the background ring.
		arcPrimaryPaint = getPaintForLoadingProgress(primaryColor, strokeWidth - 1);
	}

	public static Paint getPaintForLoadingProgress(int color, int strokeWidth) {
		Paint paint = new Paint();
		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.BUTT);
		paint.setStrokeJoin(Paint.Join.BEVEL);
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(true);
		return paint;
	}

	@Override
	public void setAlpha(int alpha) {
		// no op needed
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		// no op needed
	}

	@Override
	public int getOpacity() {
		return 0; // PixelFormat.UNKNOWN
	}


	@Override
	public void onBoundsChange(Rect bounds) {
		int width = bounds.width();
		int height = bounds.height();

		// radius is a third of the smaller side
		int r = Math.min(width, height) / 3;

		// but no larger than initSize
		if (initSize < r) {
			r = initSize;
		}
		drawRect = new RectF(width / 2F - r, height / 2F - r, width / 2F + r, height / 2F + r);
	}

	@Override
	public void draw(Canvas canvas) {
		// draw background progressbar
		canvas.drawOval(drawRect, arcBackgroundPaint);
		// draw primary color progressbar
		canvas.drawArc(drawRect, -90, angle, false, arcPrimaryPaint);
	}

	@Override
	public boolean onLevelChange(int level) {
		final int maxLevel = 10000;
		// Level runs from 0 to 10000, so a level of 2500 gives a 90 degree quarter arc.
		angle = level * 360F / maxLevel;
		invalidateSelf();
		return true;
	}
}
