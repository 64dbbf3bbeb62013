/*
 * Engagement event named open_10, created by passing only that name.
 */
package co.ix.analytics.userengagement

class OpenAppTenPerMonthEvent : EngagementEvent("open_10")
