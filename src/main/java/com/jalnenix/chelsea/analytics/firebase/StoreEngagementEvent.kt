/*
 * Fixed store_engagement event that passes only its name to the base class.
 */
package com.jalnenix.chelsea.analytics.firebase

class StoreEngagementEvent : EngagementEvent("store_engagement")
