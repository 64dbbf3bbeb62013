/*
 * Holds optional content metadata for a video and turns it into engagement analytics parameters
 * keyed by the video id. Each metadata field is written under a fixed "cfc_" key through
 * putIfExists, while autoplay is always written as a boolean. Login details come from the user
 * settings at the moment toParams is called.
 */
package com.jalnenix.chelsea.screen.video.fullscreen.configuration

import co.ix.analytics.userengagement.EngagementAnalyticsParams
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.loggedInStatus

data class AnalyticsData(
    val videoName: String? = null,
    val contentName: String? = null,
    val contentId: String? = null,
    val contentType: String? = null,
    val contentAuthor: String? = null,
    val contentDate: String? = null,
    val contentCategory: String? = null,
    val contentSubcategory: String? = null,
    val sponsorName: String? = null,
    val pageFindingMethod: String? = null
) {
    /**
     * Returns a map with exactly one entry, from videoId to the filled parameters, so a caller
     * passing "abc" gets {"abc" -> params}.
     */
    fun toParams(
        userSettings: UserSettings,
        videoId: String,
        autoPlay: Boolean,
        streamType: String,
    ): Map<String, EngagementAnalyticsParams> {
        val engagementAnalyticsParams = EngagementAnalyticsParams()
        with(engagementAnalyticsParams) {
            putIfExists("cfc_video_name", videoName)
            putBoolean("cfc_autoplay", autoPlay)
            putIfExists("cfc_content_name", contentName)
            putIfExists("cfc_content_id", contentId)
            putIfExists("cfc_stream_type", streamType)
            putIfExists("cfc_content_type", contentType)
            putIfExists("cfc_content_author", contentAuthor)
            putIfExists("cfc_content_date", contentDate)
            putIfExists("cfc_content_category", contentCategory)
            putIfExists("cfc_content_subcategory", contentSubcategory)
            putIfExists("cfc_sponsor_name", sponsorName)
            putIfExists("cfc_page_finding_method", pageFindingMethod)

            // Login status is written with putString in every case, via the loggedInStatus
            // extension. Login method and social go through safe calls and putIfExists, so a null
            // userInfo leaves them out.
            val userInfo = userSettings.userInfo
            this.putString("cfc_login_status", userInfo.loggedInStatus)
            putIfExists("cfc_login_method", userInfo?.authMethod)
            putIfExists("cfc_login_social", userInfo?.authSocial)
        }


        return mapOf(videoId to engagementAnalyticsParams)
    }
}
