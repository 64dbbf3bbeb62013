package com.jalnenix.common.charts.drawers;

/**
 * One bar shared by both values: the left value fills it from the left edge and the right value
 * from the right edge, each in proportion to its share of the sum, split by the divider.
 */
public class FillTwoWayDrawer extends LinearTwoWayDrawer {

	public FillTwoWayDrawer() {
		super(false);
	}

	@Override
	public void recalculateBounds(int width, int height, int dividerWidth, float leftValue, float rightValue) {
		float sum = leftValue + rightValue;
		float available = width - dividerWidth;
		float leftWidth = sum > 0f ? available * leftValue / sum : available / 2f;
		float rightStart = leftWidth + dividerWidth;
		backgroundLeftRect.set(0f, 0f, leftWidth, height);
		backgroundRightRect.set(rightStart, 0f, width, height);
		progressLeftRect.set(0f, 0f, sum > 0f ? leftWidth : 0f, height);
		progressRightRect.set(rightStart, 0f, sum > 0f ? width : rightStart, height);
		radius = 0f;
	}
}
