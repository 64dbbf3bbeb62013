/*
 * Drives the all-episodes tab of a boxset video screen. It loads boxset info from the content
 * interactor and, on each emission of the selected-video subject taken from the parent presenter,
 * rebuilds a list of episode wrappers marked for that video, plus the related-boxsets swimlane
 * when allowed for the user settings. Episode clicks push the video id into that shared subject.
 * Boxset and comment clicks log engagement events and navigate through the router. attachView adds
 * a second subscription that rebuilds the list from the cached feed and scrolls to the episode
 * holding the selected video.
 */
package com.jalnenix.chelsea.screen.boxsetvideo.tabs.allepisodes


import co.ix.analytics.userengagement.CommentsClicked
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.SwimlaneClick
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.models.GigyaCommentType
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.repository.base.CachedFeedInt
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter

import com.jalnenix.chelsea.cast.CastingManager
import com.jalnenix.chelsea.model.VideoItem
import com.jalnenix.chelsea.screen.boxset.item.BoxsetVideoItemWrapper
import com.jalnenix.chelsea.screen.boxsetvideo.BoxsetVideoScreenContract
import com.jalnenix.chelsea.screen.boxsetvideo.BoxsetVideoScreenPresenter
import com.jalnenix.chelsea.screen.comments.configuration.AnalyticsData
import com.jalnenix.chelsea.screen.comments.configuration.CommentsConfiguration

import io.reactivex.Observable
import io.swagger.client.model.Boxset
import io.swagger.client.model.BoxsetInfo
import io.swagger.client.model.ContentCard
import io.swagger.client.model.FeaturedBoxsets

import timber.log.Timber
import com.jalnenix.chelsea.model.getSwimlaneAnalyticsParams
import com.jalnenix.chelsea.model.isAcceptableOrNull
import com.jalnenix.chelsea.model.toBoxsetVideoItemWrappers
import com.jalnenix.chelsea.model.navigateBoxset
import com.jalnenix.chelsea.ext.handleUrlTemplate

class BoxsetVideoAllEpisodesScreenPresenter(
        private val router: UriRouter,
        private val userSettings: UserSettings,
        configuration: BoxsetVideoScreenContract.Configuration,
        boxsetVideoScreenPresenter: BoxsetVideoScreenPresenter,
        contentInteractor: ContentInteractor,
        analytics: ScreenTracker,
        private val castingManager: CastingManager,
        private val userEngagementAnalytics: UserEngagementAnalytics) : SingleFeedPresenter<BoxsetVideoAllEpisodesScreenContract.View, BoxsetInfo, List<Any>>(), BoxsetVideoAllEpisodesScreenContract.Presenter {

    override val feed = contentInteractor.getBoxsetInfo(configuration.contentPath)
    /**
     * Shared with the parent presenter, so a selection made here reaches it, and any emission on
     * it re-maps this tab's data in onMapData.
     */
    private val selectedVideoSubject = boxsetVideoScreenPresenter.selectedVideoSubject

    override fun onBoxsetClick(boxset: Boxset, item: FeaturedBoxsets) {
        // Zero-based index found by equality, or -1 if absent. The reported position is this plus
        // one: the third boxset gives index 2 and position "3", and a missing one gives "0".
        val swimlaneIndex = item.boxsets.indexOfFirst { it == boxset }

        castingManager.endSession()

        userEngagementAnalytics.trackEvent(SwimlaneClick("watch", "videos",
                "video details - boxset", getSwimlaneAnalyticsParams("Boxset", swimlaneIndex, boxset.contentPath, boxset.title,
                item.title, "Boxset Video Details")))
        // Fills the pipe-separated placeholders by name to build the parent descriptor passed
        // along with the boxset navigation.
        val swimlaneParent = "{type}|{place_location}|{place_name}|{id}|{title}|{position}".handleUrlTemplate(
                "type" to "boxset swimlane",
                "place_location" to "boxset video details",
                "place_name" to item.title,
                "id" to boxset.contentPath,
                "position" to (swimlaneIndex + 1).toString()
        )

        router.navigateBoxset(
                boxset.contentPath,
                boxset.autoplay,
                null,
                swimlaneParent
        )
    }

    override fun onCommentClick(videoItem: VideoItem) {
        // A stream id exists only when the card is a ContentCard with a non-null content path; any
        // other card yields null.
        val contentId = (videoItem.card as? ContentCard)?.contentPath?.let { GigyaCommentType.MEDIA.buildStreamId(it) }

        userEngagementAnalytics.trackEvent(CommentsClicked("watch", "videos",
                "video details - boxset", "all episodes"))

        // Without a stream id the click is still tracked, but no comments screen opens.
        if (contentId != null) {
            router.navigate(CommentsConfiguration(
                    conversationId = contentId,
                    label = videoItem.card?.title,
                    analyticsData = AnalyticsData(
                            section = "watch",
                            sectionL1 = "videos",
                            sectionL2 = "video details - boxset",
                            contentName = videoItem.title,
                            contentId = videoItem.videoId,
                            contentType = "BoxsetVideo"
                    )
            ))
        }
    }

    override fun onData(data: List<Any>) {
        val list = data

        (view as? LoadingView)?.onLoaded()
        view?.run {
            if (list.isNotEmpty()) {
                // Index of the first wrapper flagged as selected, or -1 when none is, used as the
                // initial position.
                val selectedPosition = list.indexOfFirst { (it as? BoxsetVideoItemWrapper)?.isSelected == true }
                setItems(list, selectedPosition)
            } else {
                // An empty mapped list shows the no-data state instead of items.
                onNoData()
            }
        }
    }

    /**
     * Inside run, videos and relatedBoxsets refer to the loaded BoxsetInfo, while the selected id
     * comes from each subject emission.
     */
    override fun onMapData(data: BoxsetInfo): Observable<List<Any>> = data
        .run {
            selectedVideoSubject.map { selectedVideoId ->
                val newList = mutableListOf<Any>()
                newList.addAll(videos.toBoxsetVideoItemWrappers(selectedVideoId))
                // The related-boxsets object is added as one element after all episodes, only when
                // its personalization config passes isAcceptableOrNull for the user settings.
                relatedBoxsets?.takeIf { it.personalizationConfig.isAcceptableOrNull(userSettings) }?.let {
                    newList += it
                }
                newList
            }
        }

    override fun onVideoItemClick(videoItem: VideoItem) {
        // A video without an id is ignored and changes no selection.
        videoItem.videoId?.let { selectedVideoSubject.onNext(it) }
    }

    override fun attachView(view: BoxsetVideoAllEpisodesScreenContract.View) {
        super.attachView(view)

        // distinctUntilChanged skips repeated ids, so re-selecting the current episode does not
        // reset the list or scroll.
        val disposable = selectedVideoSubject
                .distinctUntilChanged()
                .subscribe({ selectedVideoId ->
                    val boxsetVideoInfo = feed.cached(expire = false)
                    if (boxsetVideoInfo != null) {
                        // Position of the episode whose playlist contains the selected video
                        val horizontalSelectedScroll = boxsetVideoInfo.videos.indexOfFirst { it.info.playlist.find { it.mediaid == selectedVideoId } != null }
                        // Builds the same list as onMapData, but the position passed is the
                        // episode index from the playlist search, not the wrapper index.
                        val newList = mutableListOf<Any>()
                        newList.addAll(boxsetVideoInfo.videos.toBoxsetVideoItemWrappers(selectedVideoId))
                        boxsetVideoInfo.relatedBoxsets?.takeIf { it.personalizationConfig.isAcceptableOrNull(userSettings) }?.let {
                            newList += it
                        }
                        view.setItems(newList, horizontalSelectedScroll)
                    }
                }, { Timber.e(it) })

        // Held in the base presenter's disposables so the subscription can be disposed with the
        // others.
        disposables.add(disposable)
    }
}
