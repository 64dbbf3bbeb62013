package com.jalnenix.chelsea.screen.matchcenter

import co.ix.chelsea.screens.common.loadingview.LoadingView
import com.jalnenix.chelsea.cast.CastableVideoView
import com.jalnenix.chelsea.screen.matchcenter.tabs.commentsoverlay.CommentsOverlayConfiguration
import com.jalnenix.common.base.activity.tabs.TabInfo

/**
 * Joins loading, cast and live stream duties, so an implementation must provide all three.
 */
interface View : LoadingView, CastableVideoView, LiveStreamView {

    fun onData(summary: MatchSummaryWrapper)

    fun setTabs(tabs: Array<TabInfo>)

    fun closeKeyboard()

    fun collapseScoreboard(collapsed: Boolean)

    fun setPlayerVisible(visible: Boolean)

    fun lockLiveVideoPlayerRotation(locked: Boolean)

    /**
     * Badges and the current item are addressed by view pager position, not by Tab.
     */
    fun setTabBadgeVisibility(viewPagerItemPosition: Int, visibility: Boolean)

    fun updateLiveStream(liveStreamStatus: LiveStreamStatus, availableMessage: Boolean)

    fun stopLiveStream()

    fun showComments(configuration: CommentsOverlayConfiguration)

    fun setCurrentViewPagerItem(position: Int, smoothScroll: Boolean)
}
