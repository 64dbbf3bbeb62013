/*
 * A custom view that draws two progress bars, left and right, separated by a divider. Both values
 * are stored as fractions of a shared maximum. The constructor reads colors, optional layered
 * drawables, the divider width, the maximum, both values and a drawer type from XML attributes,
 * then picks a drawer for that type. The drawer owns the geometry: onLayout and the setters pass
 * it the size, divider width and normalized values. onDraw paints the drawer's background and
 * progress rectangles, using either the layered drawables or flat colors.
 */
package com.jalnenix.common.charts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chelseafc.the5thstand.R;
import com.jalnenix.common.charts.drawers.FillTwoWayDrawer;
import com.jalnenix.common.charts.drawers.LinearTwoWayDrawer;
import com.jalnenix.common.charts.drawers.TwoWayDrawer;
import com.jalnenix.common.charts.drawers.VerticalTwoWayDrawer;

public class TwoWayProgress extends View {
	/**
	 * The raw value that equals a full bar. leftValue and rightValue are kept as fractions of it,
	 * at most 1.
	 */
	public float maxValue = 1.0f;
	public TwoWayDrawer drawer;
	public float leftValue;
	public float rightValue;
	public int backgroundColor;
	public int leftColor;
	public int rightColor;
	/**
	 * onDraw looks up layers in these by the background and progress ids.
	 */
	public LayerDrawable leftDrawable;
	public LayerDrawable rightDrawable;
	public int dividerWidth;

	/**
	 * Constructor used to init the class via xml resource file
	 *
	 * @param context Context of the activity
	 * @param attrs   AttributeSet of view
	 */
	public TwoWayProgress(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		// The default 0 selects HORIZONTAL when there are no attributes or the attribute is
		// absent.
		int drawerType = 0;

		if (attrs != null) {
			TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, R$styleable.TwoWayProgress);
			// Each index is a position in R$styleable.TwoWayProgress. The second argument keeps
			// the field's current value when the attribute is absent.
			backgroundColor = styledAttrs.getColor(0, backgroundColor);
			leftColor = styledAttrs.getColor(3, leftColor);
			rightColor = styledAttrs.getColor(6, rightColor);
			Drawable leftDrawable = styledAttrs.getDrawable(4);
			// A drawable that is not a LayerDrawable is dropped, which sends onDraw to the
			// flat-color path.
			this.leftDrawable = leftDrawable instanceof LayerDrawable ? (LayerDrawable) leftDrawable : null;
			Drawable rightDrawable = styledAttrs.getDrawable(7);
			this.rightDrawable = rightDrawable instanceof LayerDrawable ? (LayerDrawable) rightDrawable : null;
			dividerWidth = styledAttrs.getDimensionPixelSize(1, dividerWidth);
			// The maximum is read before the values because both are clamped and normalized
			// against it.
			maxValue = styledAttrs.getFloat(9, maxValue);
			leftValue = styledAttrs.getFloat(5, leftValue);
			rightValue = styledAttrs.getFloat(8, rightValue);
			// Example: max 10 and left 4 gives 0.4; left 15 is clamped to 10 and gives 1.0.
			leftValue = Math.min(leftValue, maxValue) / maxValue;
			rightValue = Math.min(rightValue, maxValue) / maxValue;

			drawerType = styledAttrs.getInt(2, drawerType);
			styledAttrs.recycle();
		}

		// Rejects values outside the enum's ordinals, 0 to 3, before indexing values().
		if (drawerType < 0 || drawerType >= DrawerType.values().length) {
			throw new IllegalArgumentException("Not supported drawer.");
		}

		switch (DrawerType.values()[drawerType]) {
			case HORIZONTAL:
				this.drawer = new LinearTwoWayDrawer(false);
				break;
			case HORIZONTAL_ROUNDED:
				this.drawer = new LinearTwoWayDrawer(true);
				break;
			case VERTICAL:
				this.drawer = new VerticalTwoWayDrawer();
				break;
			case FILL:
				this.drawer = new FillTwoWayDrawer();
				break;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final LayerDrawable leftDrawable = this.leftDrawable;
		final LayerDrawable rightDrawable = this.rightDrawable;
		// The layered drawables are used only when both are present; otherwise the bars are
		// painted with the three colors. In both branches the drawer is treated as a
		// LinearTwoWayDrawer for its rectangles, radius and paint.
		if (leftDrawable != null && rightDrawable != null) {
			LinearTwoWayDrawer linearDrawer = (LinearTwoWayDrawer) drawer;
			linearDrawer.drawDrawable(canvas, leftDrawable.findDrawableByLayerId(R.id.twoway_progress_drawer_background),
					linearDrawer.backgroundLeftRect);
			linearDrawer.drawDrawable(canvas, leftDrawable.findDrawableByLayerId(R.id.twoway_progress_drawer_progress),
					linearDrawer.progressLeftRect);
			linearDrawer.drawDrawable(canvas, rightDrawable.findDrawableByLayerId(R.id.twoway_progress_drawer_background),
					linearDrawer.backgroundRightRect);
			linearDrawer.drawDrawable(canvas, rightDrawable.findDrawableByLayerId(R.id.twoway_progress_drawer_progress),
					linearDrawer.progressRightRect);
		} else {
			LinearTwoWayDrawer linearDrawer = (LinearTwoWayDrawer) drawer;
			// One shared Paint is recolored before each draw. The backgrounds are painted first so
			// the progress paints over them.
			linearDrawer.graphPaint.setColor(backgroundColor);
			canvas.drawRoundRect(linearDrawer.backgroundLeftRect, linearDrawer.radius, linearDrawer.radius, linearDrawer.graphPaint);
			canvas.drawRoundRect(linearDrawer.backgroundRightRect, linearDrawer.radius, linearDrawer.radius, linearDrawer.graphPaint);
			// An empty progress rectangle is skipped, leaving only the background visible.
			if (!linearDrawer.progressLeftRect.isEmpty()) {
				linearDrawer.graphPaint.setColor(leftColor);
				canvas.drawRoundRect(linearDrawer.progressLeftRect, linearDrawer.radius, linearDrawer.radius, linearDrawer.graphPaint);
			}
			if (!linearDrawer.progressRightRect.isEmpty()) {
				linearDrawer.graphPaint.setColor(rightColor);
				canvas.drawRoundRect(linearDrawer.progressRightRect, linearDrawer.radius, linearDrawer.radius, linearDrawer.graphPaint);
			}
		}
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Bounds are recomputed when the layout changes, and also when the divider width or total
		// is set, using the current normalized values.
		if (changed) {
			// Width and height come from the new layout bounds; when the layout is unchanged, the
			// existing geometry is reused.
			drawer.recalculateBounds(right - left, bottom - top, dividerWidth, leftValue, rightValue);
		}
	}

	/**
	 * Sets background bar color
	 *
	 * @param backgroundColor Color of view background bar
	 */
	public void setBarBackgroundColor(@ColorInt int backgroundColor) {
		// Only the color changes, so a redraw is enough and the bounds are left as they are.
		this.backgroundColor = backgroundColor;
		invalidate();
	}

	/**
	 * Sets view separation divider width
	 *
	 * @param dividerWidth Width of view separation divider
	 */
	public void setDividerWidth(int dividerWidth) {
		this.dividerWidth = dividerWidth;
		// The geometry depends on the divider, so the bounds are rebuilt from the current size
		// before redrawing.
		drawer.recalculateBounds(getWidth(), getHeight(), dividerWidth, leftValue, rightValue);
		invalidate();
	}

	/**
	 * Sets max value for a single view bar which will be used to calculate the bar proportions
	 *
	 * @param total The value of 100% of bar
	 */
	public void setTotal(float total) {
		if (total > 0) {
			// Converts each stored fraction back to a raw value, clamps it to the new total and
			// normalizes it again. Example: max 10 and left 0.4 (raw 4) with total 8 gives 0.5;
			// total 2 gives min(4, 2) / 2 = 1.0, and the raw 4 is lost.
			leftValue = Math.min(leftValue * maxValue, total) / total;
			rightValue = Math.min(rightValue * maxValue, total) / total;
			// Updated only after both values are converted, because the conversion needs the old
			// maximum.
			this.maxValue = total;
			drawer.recalculateBounds(getWidth(), getHeight(), dividerWidth, leftValue, rightValue);
			invalidate();
		} else {
			throw new IllegalArgumentException("total value should be positive(>0)");
		}
	}

	/**
	 * The ordinal order matches the integer drawer-type attribute read in the constructor, so
	 * reordering changes which drawer an XML layout selects.
	 */
	public enum DrawerType {
		/**
		 * Draws horizontal progress
		 */
		HORIZONTAL,
		/**
		 * Draws horizontal progress with rounded corners
		 */
		HORIZONTAL_ROUNDED,
		/**
		 * Draws vertical progress
		 */
		VERTICAL,
		/**
		 * Draws left and right values as filling
		 */
		FILL,
	}
}
