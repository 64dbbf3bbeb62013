/*
 * Sets out the MVP contract for the boxset video screen. A Configuration is bound to the
 * //boxset/video route and is hosted in MenuNavigationActivity. The presenter adds a share action,
 * and the view adds calls for tabs, title, sharing, casting, analytics and player setup. The Tab
 * enum lists the screen's two tabs.
 */
package com.jalnenix.chelsea.screen.boxsetvideo

import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris

import com.jalnenix.chelsea.analytics.video.CastingSessionsVideoAnalyticsHandler
import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler
import com.jalnenix.chelsea.cast.CastableVideoView
import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.common.base.activity.tabs.TabInfo
import com.jalnenix.common.base.mvp.MvpPresenter

import io.swagger.client.model.VideoInfo

interface BoxsetVideoScreenContract {

    @Uris("//boxset/video")
    data class Configuration(
            val contentPath: String,
            val videoId: String? = null,
            val findingMethod: String? = null,
            val tabId: String? = null
    ): UriConfiguration() {

        override val containerActivity = MenuNavigationActivity::class.java
    }

    interface Presenter: MvpPresenter<View> {

        fun onShareClick()
    }

    interface View: LoadingView, CastableVideoView {

        fun setTabs(tabInfos: List<TabInfo>)

        fun selectTab(index: Int)

        fun setupAnalytics(config: CastingSessionsVideoAnalyticsHandler.Config)

        fun playVideo(videoUrl: String)

        fun showSharing(show: Boolean)

        fun setTitle(title: String)

        /**
         * The video and title lists are passed together, along with the player configuration and a
         * restore position.
         */
        fun configurePlayer(videos: List<VideoInfo>, titles: List<VideoAnalyticsHandler.Title>,
                config: VideoPlayerConfiguration, restorePosition: Int)

        fun setCastingButtonVisible(show: Boolean)
    }

    /**
     * id and analyticsName are separate strings, so changing a tab's id leaves its analytics label
     * unchanged.
     */
    enum class Tab(val id: String, val analyticsName: String) {
        ALL_EPISODES("All Episodes", "Boxset - Video Detail Filter - All Episodes"),
        VIDEO_DETAILS("Video Details", "Boxset - Video Detail Filter - Video Details")
    }
}
