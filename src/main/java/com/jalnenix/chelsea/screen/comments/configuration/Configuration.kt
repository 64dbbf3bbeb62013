/*
 * Base for comment screen configurations: carries the conversation id plus the optional label,
 * keyboard flag and analytics data that the presenter and consumers read.
 */
package com.jalnenix.chelsea.screen.comments.configuration

import co.ix.chelsea.screens.common.navigation.base.UriConfiguration

abstract class Configuration constructor(val conversationId: String,
                                         val label: String? = null,
                                         val openKeyboard: Boolean = false,
                                         val analyticsData: AnalyticsData? = null
) : UriConfiguration()
