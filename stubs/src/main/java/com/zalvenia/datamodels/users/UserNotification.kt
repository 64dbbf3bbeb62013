// Stand-in for the chat library (not served): one notification of a user (a reply to their chat message).
package com.zalvenia.datamodels.users

data class UserNotification(
    val chateventid: String? = null,
    val ts: Long? = null
)
