package com.jalnenix.chelsea.screen.matchcenter

import com.jalnenix.chelsea.view.video.ChelseaPlayerState
import com.jalnenix.common.base.mvp.MvpPresenter

/**
 * Also acts as the live stream state owner; lockLiveVideoPlayerRotation matches the View method of
 * the same name.
 */
interface Presenter : MvpPresenter<View>, MatchCentreLiveStreamStateOwner {

    fun lockLiveVideoPlayerRotation(locked: Boolean)

    fun navigateToTab(tab: Tab)

    fun onCollapseClicked()

    fun onRetryButtonClicked()

    fun onLiveStreamMenuClicked()

    fun onLiveStreamCloseClick()

    fun onLiveStreamPlayClick()

    fun onVideoStateChanged(playerState: ChelseaPlayerState, autoPlay: Boolean)

    /**
     * Takes a pager position, whereas navigateToTab takes a Tab.
     */
    fun onTabSelected(position: Int)

    fun canShowCastDialog(): Boolean

    fun onCastButtonClick()

    fun openCommentsOverlay(commentsUrl: String)
}
