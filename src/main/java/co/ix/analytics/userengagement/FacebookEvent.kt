/*
 * Facebook-only event with any name the caller gives; its params are empty unless supplied.
 */
package co.ix.analytics.userengagement

class FacebookEvent constructor(
    name: String,
    params: EngagementAnalyticsParams = EngagementAnalyticsParams()
) : EngagementEvent(name, params, EngagementEvent.Platform.FACEBOOK)
