package com.jalnenix.chelsea.screen.boxset

import com.jalnenix.chelsea.model.VideoItem

/**
 * Sends a tap on a video row to presenter.onVideoItemClick, as a plain function.
 */
class BoxsetScreenVideoItemClick(private val presenter: BoxsetScreenContract.Presenter) : (VideoItem) -> Unit {

    override fun invoke(item: VideoItem) {
        presenter.onVideoItemClick(item)
    }

}
