/*
 * Turns swimlane taps into router navigation plus a SwimlaneClick analytics event. Boxset and
 * video clicks first find the tapped entry's position in its swimlane. They then ask the
 * subclass's getFindingMethodTemplate for a string and pass both values to the navigate helpers
 * and to getSwimlaneAnalyticsParams. See-all clicks only navigate and track nothing. AnalyticsData
 * supplies the section values that both events share, and swimlaneLocation is passed through
 * unchanged.
 */
package com.jalnenix.chelsea.swimlane

import android.content.res.Resources
import co.ix.analytics.userengagement.SwimlaneClick
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.delegate.swimlane.SwimlaneVideoItem
import com.jalnenix.chelsea.model.VideoItem
import com.jalnenix.chelsea.model.backend.TagId
import com.jalnenix.chelsea.screen.watchlist.WatchListScreenContract
import io.swagger.client.model.Boxset
import io.swagger.client.model.FeaturedBoxsets
import com.jalnenix.chelsea.model.getSwimlaneAnalyticsParams
import com.jalnenix.chelsea.model.navigateBoxset
import com.jalnenix.chelsea.model.navigateContentCard

/**
 * Abstract because getFindingMethodTemplate is left to subclasses; the three click handlers here
 * depend on it.
 */
abstract class SwimlineClicksDelegate(
    private val router: UriRouter,
    private val authManager: AuthManager,
    private val dialogFactory: DialogsFactory,
    private val resources: Resources,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val analyticsData: AnalyticsData,
    private val swimlaneLocation: String
) : SwimlaneClicks {

    override fun onSeeAllClick(item: SwimlaneVideoItem) {
        if (item is SwimlaneVideoItem.VideoList) {
            item.videoFilters?.let { filters ->
                val tagIds = if (filters.isEmpty()) listOf(TagId.NONE.value) else filters.map { it.id.replace("[:/]".toRegex(), "_") }
                router.navigate(WatchListScreenContract.Configuration(tagIds, item.title))
            }
        } else if (item is SwimlaneVideoItem.BoxsetVideos) {
            router.navigateBoxset(item.contentPath, item.autoplay)
        } else if (item is SwimlaneVideoItem.FeaturedVideo) {
            // No see-all action for featured videos
        }
    }

    override fun onBoxsetClick(boxset: Boxset, item: FeaturedBoxsets) {
        // indexOfFirst compares with equals and returns -1 when the boxset is not in the list;
        // that -1 then flows into both the template and the analytics params.
        val index = item.boxsets.indexOfFirst { it == boxset }
        val findingMethodTemplate = getFindingMethodTemplate("boxset swimlane", index, boxset.contentPath, item.title)

        // Here the event is tracked before navigating, whereas video clicks navigate first and
        // track afterwards.
        userEngagementAnalytics.trackEvent(SwimlaneClick(
            section = analyticsData.videoItemClickSection,
            sectionL1 = analyticsData.videoItemClickSectionL1,
            params = getSwimlaneAnalyticsParams("Boxset", index, boxset.contentPath, boxset.title, item.title, swimlaneLocation)
        ))
        router.navigateBoxset(boxset.contentPath, boxset.autoplay, null, findingMethodTemplate)
    }

    override fun onSwimlaneVideoItemClick(video: VideoItem, item: SwimlaneVideoItem) {
        // Matches on each swimlane entry's video property, so a video absent from item.videos gets
        // index -1.
        val index = item.videos.indexOfFirst { it.video == video }
        val findingMethodTemplate = getFindingMethodTemplate("video swimlane", index, video.videoId, item.title)

        when (item) {
            is SwimlaneVideoItem.VideoList,
            is SwimlaneVideoItem.FeaturedVideo -> video.card?.let {
                router.navigateContentCard(it, dialogFactory, authManager, resources.getString(R.string.video_login_message), findingMethodTemplate)
            }
            is SwimlaneVideoItem.BoxsetVideos -> router.navigateBoxset(
                    item.contentPath,
                    item.autoplay,
                    video,
                    findingMethodTemplate
            )
        }

        userEngagementAnalytics.trackEvent(SwimlaneClick(
            section = analyticsData.videoItemClickSection,
            sectionL1 = analyticsData.videoItemClickSectionL1,
            params = getSwimlaneAnalyticsParams("Video", index, video.videoId, video.title, item.title, swimlaneLocation)
        ))
    }

    /**
     * Section values copied into every SwimlaneClick this delegate sends; the L1 value may be
     * omitted and then defaults to null.
     */
    data class AnalyticsData(
        val videoItemClickSection: String,
        val videoItemClickSectionL1: String? = null
    )
}
