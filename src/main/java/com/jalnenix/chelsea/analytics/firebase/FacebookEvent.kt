/*
 * A generic Facebook-only event whose name the caller picks, with empty params by default.
 */
package com.jalnenix.chelsea.analytics.firebase

class FacebookEvent(name: String, params: EngagementAnalyticsParams = EngagementAnalyticsParams()) :
    EngagementEvent(name, params, Platform.FACEBOOK) {
}
