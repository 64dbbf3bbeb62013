package com.jalnenix.common.charts.drawers;

/**
 * Lays out the bars of a TwoWayProgress for its size and its two values (fractions from 0 to 1).
 */
public interface TwoWayDrawer {

	void recalculateBounds(int width, int height, int dividerWidth, float leftValue, float rightValue);
}
