package com.jalnenix.chelsea.screen.watch

import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.Uris
import co.ix.chelsea.screens.common.navigation.menu.MenuUriConfiguration
import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler
import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity
import com.jalnenix.chelsea.swimlane.SwimlaneClicks
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.chelsea.view.video.VideoPlayerView
import com.jalnenix.common.base.mvp.MvpPresenter
import com.jalnenix.common.base.mvp.RefreshableMvpPresenter
import io.swagger.client.model.VideoCard
import io.swagger.client.model.VideoInfo
import io.swagger.client.model.WatchHeroCard

interface WatchScreenContract {

    /**
     * The "//watch" uri opens this screen inside the activity named by getContainerActivity.
     */
    @Uris(uri = "//watch")
    class Configuration : MenuUriConfiguration() {
        override val containerActivity = MenuNavigationActivity::class.java
    }

    interface View : LoadingView {
        fun setTitle(title: String?)
        /**
         * Items are compared with equals in WatchDiffCallback, so each item type needs value
         * equality for changes to be detected. The fragment applies the list asynchronously.
         */
        fun setCards(items: List<Any>)
        /**
         * Lets the inline player follow its card after the list has changed. The fragment passes
         * its current items to the handler.
         */
        fun updateVideoCardPosition()

        /**
         * videoCardId names the card that the player belongs to.
         */
        fun setInlineVideoPlayer(
            videoPlayerView: VideoPlayerView,
            videoPlayerConfiguration: VideoPlayerConfiguration,
            videoCardId: String
        )

        fun removeInlineVideoPlayer()

        /**
         * Shows the inline video player with the given video
         * @param playerAuthorizedMode - Player authorization information, used for analytics
         * @param title - Video title, used for analytics
         */
        fun playInlineVideoWithPlayer(
            videoInfo: VideoInfo,
            playerAuthorizedMode: VideoAnalyticsHandler.PlayerAuthorizedMode?,
            title: String?
        )
    }

    interface Presenter : MvpPresenter<View>, SwimlaneClicks, RefreshableMvpPresenter {

        /** Called after the list of items has been updated. */
        fun onItemsListUpdated()

        /**
         * Called when the video has started playing
         */
        fun onVideoPlaying()

        /**
         * Called when an item of the hero carousel is clicked
         */
        fun onHeroItemClick(index: Int, watchHeroCard: WatchHeroCard)

        /**
         * Called when video card "PLAY" button is clicked
         */
        fun onPlayInlineVideoClick(videoCard: VideoCard, videoPlayerView: VideoPlayerView)

        /**
         * Called when video card "SEE MORE" is clicked
         */
        fun onSeeMoreVideoClick(videoCard: VideoCard)

        /**
         * Called when "All Box Sets" item in toolbar is clicked
         */
        fun onAllBoxesClick()
    }
}
