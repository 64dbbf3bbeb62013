/*
 * Declares the all-episodes tab's view and presenter: the view takes a mixed item list, and the
 * presenter gets video, comment and box set clicks.
 */
package com.jalnenix.chelsea.screen.boxsetvideo.tabs.allepisodes

import co.ix.chelsea.screens.common.loadingview.LoadingView
import com.jalnenix.chelsea.model.VideoItem
import com.jalnenix.common.base.mvp.MvpPresenter
import io.swagger.client.model.Boxset
import io.swagger.client.model.FeaturedBoxsets

interface BoxsetVideoAllEpisodesScreenContract {
    interface View : LoadingView {
        /**
         * selectedItem is the position to scroll to; the fragment treats -1 as no scroll.
         */
        fun setItems(items: List<Any>, selectedItem: Int)
    }

    interface Presenter : MvpPresenter<View> {
        fun onVideoItemClick(item: VideoItem)
        fun onCommentClick(item: VideoItem)
        fun onBoxsetClick(boxset: Boxset, boxsets: FeaturedBoxsets)
    }
}
