/*
 * Maps the JavaScript LinearGradientView component's props onto LinearGradientView setters. The
 * color props use customType Color, so JavaScript color values arrive as ARGB ints.
 */
package com.cyvafen

import android.graphics.drawable.GradientDrawable

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp

class LinearGradientViewManager: ViewGroupManager<LinearGradientView>() {
    override fun getName() = "LinearGradientView";

    override fun createViewInstance(reactContext: ThemedReactContext): LinearGradientView {
        return LinearGradientView(reactContext);
    }

    @ReactProp(name = "startColor", customType = "Color")
    fun setStartColor(view: LinearGradientView, startColor: Int) {
        view.setStartColor(startColor);
    }

    @ReactProp(name = "endColor", customType = "Color")
    fun setEndColor(view: LinearGradientView, endColor: Int) {
        view.setEndColor(endColor);
    }

    @ReactProp(name = "midColor", customType = "Color")
    fun setMidColor(view: LinearGradientView, midColor: Int) {
        view.setMidColor(midColor);
    }

    @ReactProp(name = "midPoint")
    fun setMidPoint(view: LinearGradientView, midPoint: Float) {
        // midPoint is passed through unchanged, so a value outside 0 to 1 reaches GradientDrawable
        // as given.
        view.setMidPoint(midPoint);
    }

    @ReactProp(name = "gradientDirection")
    fun setDirection(view: LinearGradientView, direction: String) {
        // Only the exact string "right" gives a horizontal gradient; any other value, such as
        // "down" or "left", gives top-to-bottom.
        val gradientDirection = if (direction == "right") GradientDrawable.Orientation.LEFT_RIGHT else GradientDrawable.Orientation.TOP_BOTTOM;
        view.setDirection(gradientDirection);
    }
}
