package com.jalnenix.chelsea.cast

import com.google.android.gms.cast.framework.Session
import com.jalnenix.chelsea.view.video.VideoPlayerView

/**
 * Switches the castable view's player to the cast mode while a session runs and back to the default
 * mode when it ends. While casting, the player's lifecycle events are held back until the view is
 * destroyed, so leaving the screen does not stop the session.
 */
abstract class CastingListener : SimpleSessionManagerListener() {

    abstract fun getCastableVideoView(): CastableVideoView?

    open fun getDefaultPlayerMode(): VideoPlayerView.Mode = VideoPlayerView.Mode.STANDALONE

    override fun onSessionStarted(session: Session?, sessionId: String?) {
        onCastingStarted()
    }

    override fun onSessionResumed(session: Session?, wasSuspended: Boolean) {
        onCastingStarted()
    }

    override fun onSessionEnded(session: Session?, error: Int) {
        getCastableVideoView()?.run {
            setDeferVideoLifecycleToDestroy(false)
            setVideoPlayerMode(getDefaultPlayerMode())
        }
    }

    private fun onCastingStarted() {
        getCastableVideoView()?.run {
            setDeferVideoLifecycleToDestroy(true)
            setVideoPlayerMode(VideoPlayerView.Mode.CHROMECAST)
        }
    }
}
