package com.jalnenix.chelsea.analytics.firebase

/**
 * Names the event open_10 and adds nothing else, so the platform comes from the base class.
 */
class OpenAppTenPerMonthEvent : EngagementEvent("open_10")
