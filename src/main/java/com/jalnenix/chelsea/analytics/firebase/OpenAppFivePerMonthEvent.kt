package com.jalnenix.chelsea.analytics.firebase

/**
 * Fixed open_5 event with no params of its own, using the base class's default platform.
 */
class OpenAppFivePerMonthEvent : EngagementEvent("open_5")
