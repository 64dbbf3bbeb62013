package com.jalnenix.chelsea.analytics.firebase

/**
 * Constant open_2 event that passes only its name to the base class.
 */
class OpenAppTwoPerMonthEvent : EngagementEvent("open_2")
