/*
 * Engagement event named open_1, created by passing only that name.
 */
package co.ix.analytics.userengagement

class OpenAppOnePerMonthEvent : EngagementEvent("open_1")
