package com.jalnenix.common.charts.drawers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Two horizontal bars split by the divider: the left value fills its bar from the middle to the
 * left, the right value fills its bar from the middle to the right.
 */
public class LinearTwoWayDrawer implements TwoWayDrawer {

	public final RectF backgroundLeftRect = new RectF();
	public final RectF backgroundRightRect = new RectF();
	public final RectF progressLeftRect = new RectF();
	public final RectF progressRightRect = new RectF();
	public final Paint graphPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public float radius;

	private final boolean rounded;

	public LinearTwoWayDrawer(boolean rounded) {
		this.rounded = rounded;
	}

	@Override
	public void recalculateBounds(int width, int height, int dividerWidth, float leftValue, float rightValue) {
		float barWidth = (width - dividerWidth) / 2f;
		float rightStart = barWidth + dividerWidth;
		backgroundLeftRect.set(0f, 0f, barWidth, height);
		backgroundRightRect.set(rightStart, 0f, width, height);
		progressLeftRect.set(barWidth - barWidth * leftValue, 0f, barWidth, height);
		progressRightRect.set(rightStart, 0f, rightStart + barWidth * rightValue, height);
		radius = rounded ? height / 2f : 0f;
	}

	/**
	 * Draws the drawable over the rectangle; a missing drawable or an empty rectangle draws
	 * nothing.
	 */
	public void drawDrawable(Canvas canvas, Drawable drawable, RectF rect) {
		if (drawable == null || rect.isEmpty()) {
			return;
		}
		drawable.setBounds(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
		drawable.draw(canvas);
	}
}
