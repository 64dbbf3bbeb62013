/*
 * Adds report flags, a report-button text resource and an optional photo to the base profile
 * contract.
 */
package co.ix.chelsea.screens.miniprofile

interface ConversationMiniProfileData : MiniProfileData {

    val isUserReported: Boolean

    val isMessageReported: Boolean

    val reportMessageButtonTextRes: Int

    val showReportButtons: Boolean

    val userPhoto: String?
}
