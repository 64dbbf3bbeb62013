/*
 * Engagement event named open_3, created by passing only that name.
 */
package co.ix.analytics.userengagement

class OpenAppThreePerMonthEvent : EngagementEvent("open_3")
