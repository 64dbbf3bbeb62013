/*
 * Declares the MVP pair for the follow screen: the View takes a card list, a title and
 * inline-player commands, and the Presenter takes card clicks plus, through its inherited
 * interfaces, paging, refresh, swimlane and web-link events. In the shown fragment, setCards
 * applies its list asynchronously and then calls onItemsListUpdated, so the presenter learns when
 * the new list is on screen.
 */
package com.jalnenix.chelsea.screen.follow

import co.ix.chelsea.screens.common.view.paging.OnRecyclerViewLastItemVisibleListener

import com.jalnenix.chelsea.delegate.MatchesSliderItem
import com.jalnenix.chelsea.delegate.OnCardClickListener
import com.jalnenix.chelsea.swimlane.SwimlaneClicks
import com.jalnenix.chelsea.view.video.VideoPlayerView
import com.jalnenix.chelsea.web.WebLinkClickListener
import com.jalnenix.common.base.mvp.MvpPresenter
import com.jalnenix.common.base.mvp.RefreshableMvpPresenter

import io.swagger.client.model.Fixture
import io.swagger.client.model.LiveStreamCard
import io.swagger.client.model.SocialCard
import io.swagger.client.model.StandingTable
import io.swagger.client.model.VideoCard

import co.ix.chelsea.screens.common.loadingview.LoadingView

import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler
import com.jalnenix.chelsea.video.VideoPlayerConfiguration

import io.swagger.client.model.VideoInfo

interface FollowScreenContract {

    interface View : LoadingView {

        /**
         * Items are untyped; the fragment diffs them by equals and treats an empty list as no
         * data.
         */
        fun setCards(items: List<Any>)

        /**
         * In the fragment, a null or empty title falls back to the default screen title.
         */
        fun setTitle(title: String?)

        fun playInlineVideoWithPlayer(videoInfo: VideoInfo, playerAuthorizedMode: VideoAnalyticsHandler.PlayerAuthorizedMode?, title: String?)

        fun setInlineVideoPlayer(videoPlayerView: VideoPlayerView, videoPlayerConfiguration: VideoPlayerConfiguration, videoCardId: String)

        fun removeInlineVideoPlayer()

        fun updateVideoCardPosition()
    }

    interface Presenter
        : MvpPresenter<View>, OnRecyclerViewLastItemVisibleListener,
        RefreshableMvpPresenter, OnCardClickListener,
        SwimlaneClicks, WebLinkClickListener {

        // The fragment calls this only after a new list has been applied to the adapter.
        fun onItemsListUpdated()

        fun onFixtureClick(fixture: Fixture)

        fun onMatchesMoreClick(item: MatchesSliderItem)

        fun onTakeoverFixtureClick(fixture: Fixture, videoCardId: String?)

        fun onStandingsClick(item: StandingTable)

        fun onSocialCardClick(card: SocialCard, videoCardId: String?, position: Int)

        fun onLiveStreamCardClick(card: LiveStreamCard)

        fun onPlayInlineVideoClick(videoCard: VideoCard, videoPlayerView: VideoPlayerView)

        fun onVideoPlaying()

        fun onRiddleCommentsClick(videoCardId: String?, position: Int)

        fun trackCardClicked(position: Int)
    }
}
