/*
 * Exposes TimelineSamplesView to React Native and maps JavaScript props onto it. Each setter
 * writes one field or paint color on the view, then calls postInvalidate so that the change is
 * drawn on a later frame whichever thread the setter runs on.
 */
package com.cyvafen

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class TimelineSamplesViewManager : SimpleViewManager<TimelineSamplesView>() {
  override fun getName(): String {
    return "TimelineSamplesView"
  }

  protected override fun createViewInstance(context: ThemedReactContext): TimelineSamplesView {
    return TimelineSamplesView(context)
  }

  // Props //
  // game data
  @ReactProp(name = "samples")
  fun setSamples(view: TimelineSamplesView, samples: ReadableArray) {
    // The view keeps this array and reads all of it on every draw.
    view.samples = samples
    view.postInvalidate()
  }

  @ReactProp(name = "gameClock")
  fun setGameClock(view: TimelineSamplesView, seconds: Int) {
    view.totalSeconds = seconds
    view.postInvalidate()
  }

  // team colors
  @ReactProp(name = "awayColor", customType = "Color")
  fun setAwayColor(view: TimelineSamplesView, color: Int) {
    // The color is written into the view's existing Paint object, which onDraw uses directly.
    view.awayPlayerPaint.color = color
    view.postInvalidate()
  }

  @ReactProp(name = "homeColor", customType = "Color")
  fun setHomeColor(view: TimelineSamplesView, color: Int) {
    view.homePlayerPaint.color = color
    view.postInvalidate()
  }
}
