/*
 * Declares the match centre screen's MVP contract: the configuration a "//match" link opens it
 * with, its tabs, and the calls between the view and the presenter. The presenter drives the view
 * with match data, tabs, the scoreboard, the live stream player and the comments overlay. The view
 * reports clicks, tab selection and player state back to the presenter. The view also takes cast
 * modes through CastableVideoView and player setup through LiveStreamView, and the presenter
 * answers live stream questions through MatchCentreLiveStreamStateOwner.
 */
package com.jalnenix.chelsea.screen.matchcenter

import co.ix.chelsea.screens.common.fragment.ScreenContainer
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.Param
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris
import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler
import com.jalnenix.chelsea.cast.CastableVideoView
import com.jalnenix.chelsea.model.backend.FixturePageType
import com.jalnenix.chelsea.screen.matchcenter.tabs.commentsoverlay.CommentsOverlayConfiguration
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.chelsea.view.video.ChelseaPlayerState
import com.jalnenix.common.base.activity.tabs.TabInfo
import com.jalnenix.common.base.mvp.MvpPresenter
import io.swagger.client.model.VideoInfo

interface MatchCenterScreenContract {

    /**
     * The match id is bound to the link's id parameter and the starting tab to its tab parameter,
     * while pageType and findingMethod have no parameter name and default to null.
     */
    @Uris(uri = ["//match"])
    data class Configuration(@Param(name = "id") val matchId: Int,
                             val pageType: FixturePageType? = null,
                             @Param(name = "tab") val tabId: String? = null,
                             val findingMethod: String? = null)
        : UriConfiguration() {

        override val container: ScreenContainer = ScreenContainer.MENU
    }

    /**
     * id is a tab's short key, such as "stats" for STATISTICS, and analyticName and sectionL3 are
     * the labels the tab is reported under.
     */
    enum class Tab(@JvmField val id: String,
                   @JvmField val analyticName: String,
                   @JvmField val sectionL3: String) {
        COMMENTARY("commentary", "Commentary", "match centre - commentary"),
        LINE_UPS("lineups", "Lineups", "match centre - line ups"),
        STATISTICS("stats", "Statistics", "match centre - statistics"),
        MEDIA("news", "News", "match centre - news"),
        CHAT("chat", "Chat", "match centre - chat")
    }

    /**
     * Besides its own calls, the view must honour cast mode switches from CastableVideoView and
     * the player calls of LiveStreamView.
     */
    interface View : LoadingView, CastableVideoView, LiveStreamView {

        fun onData(summary: MatchSummaryWrapper)

        fun setTabs(tabs: Array<TabInfo>)

        fun closeKeyboard()

        fun collapseScoreboard(collapsed: Boolean)

        fun setPlayerVisible(visible: Boolean)

        fun lockLiveVideoPlayerRotation(locked: Boolean)

        fun setTabBadgeVisibility(viewPagerItemPosition: Int, visibility: Boolean)

        fun updateLiveStream(liveStreamStatus: LiveStreamStatus, availableMessage: Boolean)

        fun stopLiveStream()

        fun showComments(configuration: CommentsOverlayConfiguration)

        fun setCurrentViewPagerItem(position: Int, smoothScroll: Boolean)
    }

    /**
     * The presenter also answers the live stream questions of MatchCentreLiveStreamStateOwner, so
     * code holding only that interface can reach it.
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

        fun onTabSelected(position: Int)

        fun canShowCastDialog(): Boolean

        fun onCastButtonClick()

        fun openCommentsOverlay(commentsUrl: String)
    }

    interface LiveStreamView {

        fun playVideo()

        fun showChromecastChooserDialog()

        fun configurePlayer(videoInfo: VideoInfo, playerConfiguration: VideoPlayerConfiguration,
                            authorizedMode: VideoAnalyticsHandler.PlayerAuthorizedMode?,
                            contentName: String, streamURL: String)

        fun setupAnalytics(configuration: VideoAnalyticsHandler.Configuration)

    }

    interface MatchCentreLiveStreamStateOwner {

        fun showLiveStreamMessage(messageResponse: Int, isDismissable: Boolean)

        fun isLiveStreamAvailable(): Boolean

        fun onLiveStreamPlayed()
    }
}
