/*
 * Facebook-only "fb_mobile_content_view" event that sends the caller's params as given.
 */
package co.ix.analytics.userengagement

class FacebookScreenViewEvent(params: EngagementAnalyticsParams) : EngagementEvent(
    name = "fb_mobile_content_view",
    params = params,
    trackingPlatform = EngagementEvent.Platform.FACEBOOK
)
