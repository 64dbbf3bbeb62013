package com.jalnenix.common.charts.drawers;

/**
 * Two vertical bars side by side, split by the divider; each value fills its bar from the bottom.
 */
public class VerticalTwoWayDrawer extends LinearTwoWayDrawer {

	public VerticalTwoWayDrawer() {
		super(false);
	}

	@Override
	public void recalculateBounds(int width, int height, int dividerWidth, float leftValue, float rightValue) {
		float barWidth = (width - dividerWidth) / 2f;
		float rightStart = barWidth + dividerWidth;
		backgroundLeftRect.set(0f, 0f, barWidth, height);
		backgroundRightRect.set(rightStart, 0f, width, height);
		progressLeftRect.set(0f, height - height * leftValue, barWidth, height);
		progressRightRect.set(rightStart, height - height * rightValue, width, height);
		radius = 0f;
	}
}
