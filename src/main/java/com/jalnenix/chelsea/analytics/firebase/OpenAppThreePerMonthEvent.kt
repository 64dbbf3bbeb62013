package com.jalnenix.chelsea.analytics.firebase

/**
 * Event named open_3, with the base class's params and platform left unchanged.
 */
class OpenAppThreePerMonthEvent : EngagementEvent("open_3")
