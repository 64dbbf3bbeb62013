/*
 * Declares the calls the video details presenter makes on its view: show a video, its comment
 * count and the comments button, with loading states inherited from LoadingView.
 */
package com.jalnenix.chelsea.screen.boxsetvideo.tabs.videodetails

import co.ix.chelsea.screens.common.loadingview.LoadingView

import com.jalnenix.chelsea.model.VideoItem

interface BoxsetVideoDetailsScreenContract {

    interface View : LoadingView {

        fun setVideo(card: VideoItem, showPublishDate: Boolean)

        fun setCommentsInfo(commentsCount: Int?, showDash: Boolean)

        fun showCommentsFab(show: Boolean)
    }
}
