/*
 * Turns a comment tap on a video item into presenter.onCommentClick, as a plain function.
 */
package com.jalnenix.chelsea.screen.boxset

import com.jalnenix.chelsea.model.VideoItem

class BoxsetScreenCommentClick(private val presenter: BoxsetScreenContract.Presenter) : (VideoItem) -> Unit {

    override fun invoke(item: VideoItem) {
        presenter.onCommentClick(item)
    }

}
