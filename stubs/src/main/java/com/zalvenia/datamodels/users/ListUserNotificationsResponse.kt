// Stand-in for the chat library (not served): one page of a user's notifications.
package com.zalvenia.datamodels.users

data class ListUserNotificationsResponse(
    val notifications: List<UserNotification> = listOf(),
    val cursor: String? = null,
    val more: Boolean? = null
)
