package com.jalnenix.chelsea.analytics.firebase

/**
 * Fixed open_1 event, and this class sets neither params nor platform.
 */
class OpenAppOnePerMonthEvent : EngagementEvent("open_1")
