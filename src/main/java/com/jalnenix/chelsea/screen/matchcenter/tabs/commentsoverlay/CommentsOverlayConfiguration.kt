/*
 * Navigation configuration for the comments overlay. It is resolved from the commentary-overlay
 * URI, and the conversation id comes from that URI's parameter.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.commentsoverlay

import co.ix.chelsea.screens.common.navigation.base.Param
import co.ix.chelsea.screens.common.navigation.base.Uris
import com.jalnenix.chelsea.screen.comments.configuration.AnalyticsData
import com.jalnenix.chelsea.screen.comments.configuration.CommentsConfiguration

@Uris(uri = "commentary-overlay")
class CommentsOverlayConfiguration(@Param(name = "conversationId") conversationId: String, analyticsData: AnalyticsData? = null)
    : CommentsConfiguration(conversationId, null, false, analyticsData) {

    companion object

}
