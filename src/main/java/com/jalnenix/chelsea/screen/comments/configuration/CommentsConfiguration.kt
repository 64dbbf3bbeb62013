/*
 * Maps the "//comments" uri to the comments screen hosted in the menu navigation activity, binding
 * the streamId parameter to the conversation id.
 */
package com.jalnenix.chelsea.screen.comments.configuration

import co.ix.chelsea.screens.common.navigation.base.Param
import co.ix.chelsea.screens.common.navigation.base.Uris
import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity

/**
 * label has no default here although the base class has one, so callers must pass it; the class is
 * open, and subclasses may override the host activity.
 */
@Uris(uri = "//comments")
open class CommentsConfiguration constructor(@Param(name = "streamId") conversationId: String,
                                                      label: String?,
                                                      openKeyboard: Boolean = false,
                                                           analyticsData: AnalyticsData? = null
) : Configuration(conversationId, label, openKeyboard, analyticsData) {
    override val containerActivity = MenuNavigationActivity::class.java
}
