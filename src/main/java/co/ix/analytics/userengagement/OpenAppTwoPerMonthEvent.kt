/*
 * Engagement event named open_2, created by passing only that name.
 */
package co.ix.analytics.userengagement

class OpenAppTwoPerMonthEvent : EngagementEvent("open_2")
