/*
 * All-platform "custom_screen_view_2" event that sends the caller's params object as given.
 */
package co.ix.analytics.userengagement

class CustomScreenViewEvent2(params: EngagementAnalyticsParams) : EngagementEvent("custom_screen_view_2", params)
