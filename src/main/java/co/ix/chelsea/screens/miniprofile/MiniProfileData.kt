/*
 * Minimal contract any mini-profile supplies: user id, name and analytics section.
 */
package co.ix.chelsea.screens.miniprofile

interface MiniProfileData {

    val analyticsData: AnalyticsData

    val userId: String

    val userName: String
}
