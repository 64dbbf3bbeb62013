/*
 * Declares the contract for video analytics handlers. Setters supply the analytics sinks, the
 * debug settings and the live and title flags; setup gives the section configuration; setupMedia
 * gives the videos with their media type and access mode; stop ends tracking.
 */
package com.jalnenix.chelsea.analytics.video

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.EngagementAnalyticsParams
import co.ix.analytics.userengagement.UserEngagementAnalytics

import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.view.video.VideoPlayerView

import io.swagger.client.model.VideoInfo

interface VideoAnalyticsHandler {
    fun setDebuggableSettings(debuggableSettings: DebuggableSettings)
    fun setFirebaseAnalytics(userEngagementAnalytics: UserEngagementAnalytics)
    fun setBrazeAnalytics(brazeAnalytics: BrazeAnalytics)
    fun setLive(isLive: Boolean)
    fun setUseSeparateTitleForAnalytics(useSeparateTitle: Boolean)

    fun stop()

    fun setup(configuration: Configuration)
    fun setupMedia(
        videoInfos: List<VideoInfo>,
        mediaType: VideoPlayerView.MediaType,
        playerAuthorizedMode: PlayerAuthorizedMode?,
        contentTitles: List<Title>? = null,
        mediaSection: String? = null,
        mediaSectionL1: String? = null
    )

    enum class PlayerAuthorizedMode {
        FREE, REGISTERED, PAID
    }

    /**
     * Open so subtypes can add fields; additionalParams maps a String key to extra engagement
     * parameters and may be null.
     */
    open class Configuration(
        val section: String,
        val sectionL1: String? = null,
        val sectionL2: String? = null,
        val additionalParams: Map<String, EngagementAnalyticsParams>?
    )

    /**
     * Pairs a video id with an optional title, passed to setupMedia as contentTitles.
     */
    data class Title(val videoId: String, val title: String?)
}
