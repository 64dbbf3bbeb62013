/*
 * Facebook-only screen view, not a FirebaseScreenViewEvent, so tracked screen names stay
 * unchanged.
 */
package com.jalnenix.chelsea.analytics.firebase

class FacebookScreenViewEvent(params: EngagementAnalyticsParams)
    : EngagementEvent("fb_mobile_content_view", params, Platform.FACEBOOK)
