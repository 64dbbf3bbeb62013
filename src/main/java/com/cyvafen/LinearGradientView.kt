/*
 * Paints a linear gradient as the background of a React view group. Each setter stores one
 * property and rebuilds the shared GradientDrawable, so props can arrive in any order.
 * onSizeChanged keeps the drawable's bounds matched to the view.
 */
package com.cyvafen

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build

import com.facebook.react.views.view.ReactViewGroup

class LinearGradientView(ctx: Context): ReactViewGroup(ctx) {
    /**
     * 0 is fully transparent, so this end of the gradient shows nothing until a start color is
     * set.
     */
    private var startColor: Int = 0;
    /**
     * While this is null, updateBackgroundDrawable uses the two-color branch.
     */
    private var midColor: Int? = null;
    private var endColor: Int = 0;
    private var midPoint: Float = 0.5f;
    private var direction: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT;
    private var backgroundDrawable: GradientDrawable = GradientDrawable();

    init {
        setTranslucentBackgroundDrawable(backgroundDrawable);
    }

    fun setStartColor(startColor: Int) {
        this.startColor = startColor;
        updateBackgroundDrawable();
    }

    fun setEndColor(endColor: Int) {
        this.endColor = endColor;
        updateBackgroundDrawable();
    }

    fun setMidColor(midColor: Int) {
        this.midColor = midColor;
        updateBackgroundDrawable();
    }

    fun setMidPoint(midPoint: Float) {
        this.midPoint = midPoint;
        updateBackgroundDrawable();
    }

    fun setDirection(direction: GradientDrawable.Orientation) {
        this.direction = direction;
        updateBackgroundDrawable();
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        backgroundDrawable.setBounds(0, 0, w, h);
    }

    private fun updateBackgroundDrawable() {
        val midClr = midColor

        // setColors with offsets needs API 29, so below Q the mid color is dropped and only the
        // start and end colors are drawn. With midPoint 0.3, the mid color sits 30% of the way
        // along the direction.
        if (midClr != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            backgroundDrawable.setColors(intArrayOf(startColor, midClr, endColor), floatArrayOf(0f, midPoint, 1f));
            backgroundDrawable.orientation = direction;
        } else {
            backgroundDrawable.colors = intArrayOf(startColor, endColor);
            backgroundDrawable.orientation = direction;
        }

        invalidate();
    }
}
