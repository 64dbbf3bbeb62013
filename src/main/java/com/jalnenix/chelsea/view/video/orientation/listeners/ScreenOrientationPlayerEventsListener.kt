/*
 * Hooks every mode-specific orientation listener exposes to the handler.
 */
package com.jalnenix.chelsea.view.video.orientation.listeners

internal interface ScreenOrientationPlayerEventsListener {
    fun onDestroy()
    fun unbind()
    fun onUnspecifiedRequested(requested: Boolean)
}
