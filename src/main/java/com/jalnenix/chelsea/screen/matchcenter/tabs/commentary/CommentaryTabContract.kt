/*
 * Declares both sides of the commentary tab: the presenter pushes list items and audio or text
 * commentary visibility into the view, and receives CTA clicks, web link events and full-screen
 * video changes.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.commentary

import co.ix.chelsea.screens.common.loadingview.LoadingView
import com.jalnenix.chelsea.web.WebLinkClickListener
import com.jalnenix.common.base.mvp.MvpPresenter

interface CommentaryTabContract {

    interface View : LoadingView {

        fun setItems(items: List<Any>)
        fun showLiveAudioCommentary(show: Boolean, isPlaying: Boolean)
        fun showTextCommentary(show: Boolean)
        fun reloadTextCommentary()
    }

    interface Presenter : MvpPresenter<View>, WebLinkClickListener {

        fun onLiveAudioCommentaryClicked()
        fun onNoContentButtonClicked()
        fun onFullScreenWebVideoVisible(visible: Boolean)
    }
}
