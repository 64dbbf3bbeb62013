/*
 * Feeds JavaScript props into TacticalBoxSamplesView by writing its public fields and paints, then
 * calling postInvalidate, which schedules onDraw from any thread. The samples array is not copied;
 * the view reads it again on every draw.
 */
package com.cyvafen

import androidx.core.graphics.ColorUtils

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class TacticalBoxSamplesViewManager : SimpleViewManager<TacticalBoxSamplesView>() {
    override fun getName(): String = "TacticalBoxSamplesView"

    override fun createViewInstance(context: ThemedReactContext): TacticalBoxSamplesView {
        return TacticalBoxSamplesView(context)
    }

    @ReactProp(name = "pitch")
    fun setPitch(view: TacticalBoxSamplesView, pitch: ReadableArray) {
        // This writes into the view's existing array rather than replacing it, and entries after
        // index 1 are ignored.
        view.pitch[0] = pitch.getDouble(0).toFloat()
        view.pitch[1] = pitch.getDouble(1).toFloat()
        view.postInvalidate()
    }

    @ReactProp(name = "homeColor", customType = "Color")
    fun setHomeColor(view: TacticalBoxSamplesView, color: Int) {
        view.homePlayerPaint.color = color
        view.postInvalidate()
    }


    @ReactProp(name = "awayColor", customType = "Color")
    fun setAwayColor(view: TacticalBoxSamplesView, color: Int) {
        view.awayPlayerPaint.color = color
        view.postInvalidate()
    }

    @ReactProp(name = "fastestPlayerCircleColor", customType = "Color")
    fun setFastestPlayerCircleColor(view: TacticalBoxSamplesView, color: Int) {
        // The filled outer circle is drawn at half opacity, while the ring keeps the color exactly
        // as passed, alpha included.
        view.fastestPlayerPaint1.color = ColorUtils.setAlphaComponent(color, 128) // 0.5 alpha
        view.fastestPlayerPaint2.color = color
        view.postInvalidate()
    }

    @ReactProp(name = "samples")
    fun setSamples(view: TacticalBoxSamplesView, samples: ReadableArray) {
        view.samples = samples
        view.postInvalidate()
    }
}
