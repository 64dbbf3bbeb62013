/*
 * Base contract: a user id, a user name and analytics data.
 */
package com.jalnenix.chelsea.screen.miniprofile

interface MiniProfileData {
    val userId: String
    val userName: String
    val analyticsData: AnalyticsData
}
