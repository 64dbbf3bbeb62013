/*
 * Lifecycle and configuration hooks that a video view forwards to drive orientation and back
 * handling.
 */
package com.jalnenix.chelsea.view.video.orientation.handler

import android.content.res.Configuration

internal interface ScreenOrientationHandler {
    fun onDestroy()
    fun changeConfiguration(newConfig: Configuration)
    fun onResume()
    fun onPause()
    fun onStart()
    fun onUnspecifiedRequested(requested: Boolean)
    fun unbind()
}
