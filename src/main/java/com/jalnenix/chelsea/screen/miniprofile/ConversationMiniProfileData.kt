/*
 * Adds a nullable photo string and three report-related flags to MiniProfileData.
 */
package com.jalnenix.chelsea.screen.miniprofile

interface ConversationMiniProfileData : MiniProfileData {
    val showReportButtons: Boolean
    val userPhoto: String?
    val isMessageReported: Boolean
    val isUserReported: Boolean
}
