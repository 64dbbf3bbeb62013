/*
 * Presents a boxset details screen. It loads a BoxsetInfo from a cached feed for the configured
 * content path and maps it into a flat display list: a hero wrapper, a list title row, video
 * wrappers and optional related boxsets. It then pushes the title, the sharing visibility and the
 * items to the view. The screen view is tracked once, on the first data delivery. The click
 * handlers read the raw cached BoxsetInfo rather than the mapped data, so expanding and sharing do
 * nothing while nothing is cached.
 */
package com.jalnenix.chelsea.screen.boxset

import android.content.res.Resources

import com.jalnenix.chelsea.ext.handleUrlTemplate

import co.ix.analytics.userengagement.CommentsClicked
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.ShareEvent
import co.ix.analytics.userengagement.SwimlaneClick
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.models.GigyaCommentType
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter
import co.ix.chelsea.sharing.SharingManager

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.model.getSwimlaneAnalyticsParams
import com.jalnenix.chelsea.model.isAcceptableOrNull
import com.jalnenix.chelsea.model.navigateBoxset
import com.jalnenix.chelsea.model.toBoxsetVideoItemWrappers
import com.jalnenix.chelsea.model.VideoItem
import com.jalnenix.chelsea.screen.boxset.item.BoxsetWrapper
import com.jalnenix.chelsea.screen.boxset.item.MappedBoxsetInfo
import com.jalnenix.chelsea.screen.comments.configuration.AnalyticsData
import com.jalnenix.chelsea.screen.comments.configuration.CommentsConfiguration
import com.jalnenix.common.base.provider.StringDelegateItem

import io.reactivex.Observable
import io.swagger.client.model.Boxset
import io.swagger.client.model.BoxsetInfo
import io.swagger.client.model.ContentCard
import io.swagger.client.model.FeaturedBoxsets

class BoxsetScreenPresenter(
    contentInteractor: ContentInteractor,
    private val configuration: BoxsetScreenContract.Configuration,
    private val router: UriRouter,
    private val userSettings: UserSettings,
    private val analytics: ScreenTracker,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val resources: Resources,
    private val sharingManager: SharingManager
) : SingleFeedPresenter<BoxsetScreenContract.View, BoxsetInfo, MappedBoxsetInfo>(), BoxsetScreenContract.Presenter {

    /**
     * Built once at construction, so this presenter stays bound to configuration.contentPath for
     * its whole life.
     */
    override val feed: CachedFeed<BoxsetInfo> = contentInteractor.getBoxsetInfo(configuration.contentPath)
    /**
     * Guards screen tracking so that later onData calls for this presenter instance do not report
     * the screen again.
     */
    private var isTracked: Boolean = false

    override fun onMapData(data: BoxsetInfo): Observable<MappedBoxsetInfo> {
        val boxsetInfo = data
        // The first mapping always shows the hero collapsed; only onHeroShowMoreClick produces the
        // expanded form.
        val items = boxsetInfo.createDisplayItems(isExpanded = false)
        return Observable.just(MappedBoxsetInfo(items, boxsetInfo.boxset.title, boxsetInfo.boxset.mobileSharingUrl))
    }

    private fun getFindingMethod(
        configuration: BoxsetScreenContract.Configuration,
        boxsetTitle: String?
    ): String? {
        // Returns null when no finding method is configured; otherwise it fills the template's
        // "title" key with the boxset title, and a null title becomes an empty string.
        return configuration.findingMethod?.let { it.handleUrlTemplate(Pair("title", boxsetTitle.orEmpty())) }
    }

    override fun onData(data: MappedBoxsetInfo) {
        val boxsetInfo = data
        view?.onLoaded()
        // Flag is set before tracking, so every onData after the first skips this block even when
        // the title has changed.
        if (!isTracked) {
            isTracked = true
            val boxsetTitle: String = boxsetInfo.boxsetTitle
            // The fields map holds the findingMethod entry only when getFindingMethod returns
            // non-null; otherwise an empty map is sent.
            analytics.track(
                state = ScreenTracker.State.WATCH_BOXSET_DETAILS, value = boxsetTitle,
                fields = listOfNotNull(
                    getFindingMethod(configuration, boxsetTitle)?.let {
                        "cfcData.pageInfo.findingMethod" to it
                    }).toMap().toMutableMap()
            )
        }
        view?.apply {
            setTitle(boxsetInfo.boxsetTitle)

            // The share action is shown only for a non-null, non-empty sharing URL.
            showSharing(!boxsetInfo.mobileSharingUrl.isNullOrEmpty())
            setItems(boxsetInfo.items)
        }
    }

    override fun onError(error: Throwable) {
        super.onError(error)
        // After a load error there is no sharing URL to offer, so sharing is hidden after the base
        // handling runs.
        view?.showSharing(false)
    }

    override fun onHeroShowMoreClick(boxset: BoxsetWrapper) {
        // Rebuilds the whole list from cached data with the hero's expansion flipped, for example
        // isExpanded false gives an expanded list; returns silently when nothing is cached.
        val boxsetInfo = feed.cached(false) ?: return
        val items = boxsetInfo.createDisplayItems(isExpanded = !boxset.isExpanded)
        view?.setItems(items)
    }

    override fun onVideoItemClick(videoItem: VideoItem) {
        val boxsetInfo = feed.cached(false) ?: return
        // Opens the current boxset with its own path and autoplay flag, starting at the clicked
        // video, with no finding method.
        boxsetInfo.boxset?.apply {
            router.navigateBoxset(contentPath, autoplay, videoItem, null)
        }
    }

    override fun onBoxsetClick(boxset: Boxset, item: FeaturedBoxsets) {
        // Matches by equality; a boxset not in the list gives -1, which the finding method below
        // reports as position 0.
        val boxsetPosition = item.boxsets.indexOfFirst { it == boxset }
        val params = getSwimlaneAnalyticsParams("Boxset",
            boxsetPosition, boxset.contentPath, boxset.title, item.title, "Boxset Details")
        userEngagementAnalytics.trackEvent(SwimlaneClick("watch",
            "videos",
            "video list - boxset",
            params))
        // Finding method of the opened boxset: swimlane, its location and the 1-based position in it
        val findingMethod = "{type}|{place_location}|{place_name}|{id}|{title}|{position}".handleUrlTemplate(
            Pair("type", "boxset swimlane"),
            Pair("place_location", "boxset details"),
            Pair("place_name", item.title),
            Pair("id", boxset.contentPath),
            Pair("position", (boxsetPosition + 1).toString()))
        router.navigateBoxset(boxset.contentPath, boxset.autoplay, null, findingMethod)
    }

    override fun onCommentClick(videoItem: VideoItem) {
        val contentCard = videoItem.card as? ContentCard
        val contentPath = contentCard?.contentPath
        // The takeIf check makes contentPath non-null inside run; any other card type yields a
        // null stream id.
        val streamId = contentCard.takeIf { contentPath != null }?.run {
            GigyaCommentType.MEDIA.buildStreamId(contentPath!!)
        }
        // The click is tracked even when there is no stream id; navigation to comments happens
        // only when one exists.
        userEngagementAnalytics.trackEvent(CommentsClicked("watch",
            "videos",
            "video list - boxset"))
        if (streamId != null) {
            val title = contentCard?.title
            val analyticsData = AnalyticsData(section = "watch",
                sectionL1 = "videos",
                sectionL2 = "video list - boxset",
                contentName = videoItem.title,
                contentId = videoItem.videoId,
                contentType = "BoxsetVideo")
            router.navigate(CommentsConfiguration(streamId, title, analyticsData = analyticsData))
        }
    }

    /**
     * Item order is fixed as hero, list title, videos, then related boxsets; the list holds Any so
     * mixed item types can go into one list.
     */
    private fun BoxsetInfo.createDisplayItems(isExpanded: Boolean): List<Any> {
        val result = mutableListOf<Any>()
        result.add(BoxsetWrapper(boxset, isExpanded))
        val videoListTitle: String = resources.getString(R.string.boxset_video_list_title)
        result.add(StringDelegateItem(
            R.layout.delegate_boxset_video_list_title, videoListTitle))
        videos.toBoxsetVideoItemWrappers(null)
            .forEach { result.add(it) }
        // Related boxsets are appended only when present and their personalization config is
        // acceptable for the current user settings.
        this.relatedBoxsets.takeIf {
            it != null && it.personalizationConfig.isAcceptableOrNull(userSettings)
        }?.also { result.add(it) }
        return result
    }

    override fun shouldRespectAppStatus(): Boolean {
        return false
    }


    override fun onShareClick() {
        val boxset = feed.cached(false)?.boxset
        // Inside apply, this is the sharing URL; with no cached boxset or no URL nothing is
        // tracked or shared.
        boxset?.mobileSharingUrl?.apply {
            userEngagementAnalytics.trackEvent(ShareEvent.ShareEventBuilder()
                .section("watch")
                .sectionL1("videos")
                .sectionL2("video list - boxset")
                .contentId(boxset.contentPath)
                .contentName(boxset.title)
                .sharingUrl(this)
                .apply {
                    // The page finding method is attached to the share event only when the
                    // configuration supplies one.
                    getFindingMethod(configuration, boxset.title)?.let { link ->
                        pageFindingMethod(link)
                    }
                }
                .build())
            // The share text is the share_link_text resource formatted with the boxset title.
            sharingManager.share(this,
                resources.getString(R.string.share_link_text, boxset.title), null)
        }
    }

}
