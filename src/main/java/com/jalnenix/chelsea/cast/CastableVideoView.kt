package com.jalnenix.chelsea.cast

import com.jalnenix.chelsea.view.video.VideoPlayerView

/**
 * A screen view whose video player follows the cast session.
 */
interface CastableVideoView {

    fun setVideoPlayerMode(mode: VideoPlayerView.Mode)

    fun setDeferVideoLifecycleToDestroy(value: Boolean)
}
