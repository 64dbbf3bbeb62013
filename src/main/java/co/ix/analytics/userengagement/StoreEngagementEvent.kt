/*
 * Parameterless "store_engagement" event; every constructor argument except the name takes
 * EngagementEvent's defaults.
 */
package co.ix.analytics.userengagement

class StoreEngagementEvent : EngagementEvent(
        name = "store_engagement"
)
