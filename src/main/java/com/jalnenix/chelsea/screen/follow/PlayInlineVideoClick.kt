/*
 * Passes a video card and a VideoPlayerView to the presenter's onPlayInlineVideoClick, unchanged
 * and in that order.
 */
package com.jalnenix.chelsea.screen.follow

import com.jalnenix.chelsea.view.video.VideoPlayerView
import io.swagger.client.model.VideoCard

class PlayInlineVideoClick(
		private val presenter: FollowScreenContract.Presenter
) : (VideoCard, VideoPlayerView) -> Unit {

    override fun invoke(card: VideoCard, playerView: VideoPlayerView) {
        presenter.onPlayInlineVideoClick(card, playerView)
    }

}
