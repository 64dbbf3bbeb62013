/*
 * Engagement event named open_5, created by passing only that name.
 */
package co.ix.analytics.userengagement

class OpenAppFivePerMonthEvent : EngagementEvent("open_5")
