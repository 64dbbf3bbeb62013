package com.jalnenix.chelsea.view.video.orientation.handler

import android.content.res.Configuration

import com.longtailvideo.jwplayer.JWPlayerView

/**
 * Keeps the player as it is while rotation is locked: configuration and lifecycle callbacks
 * change nothing.
 */
internal class LockPlayerOrientationHandler(private val jwPlayerView: JWPlayerView) : ScreenOrientationHandler {
    override fun onDestroy() {}
    override fun changeConfiguration(newConfig: Configuration) {}
    override fun onResume() {}
    override fun onPause() {}
    override fun onStart() {}
    override fun onUnspecifiedRequested(requested: Boolean) {}
    override fun unbind() {}
}
