// Stand-in for the chat library (not served): one event of a chat room (a message, a reply, or a change to an earlier event).
package com.zalvenia.datamodels.chat

import com.zalvenia.datamodels.users.User

data class ChatEvent(
    val id: String? = null,
    val ts: Long? = null,
    val added: String? = null,
    val eventtype: String? = null,
    val customtype: String? = null,
    val body: String? = null,
    val userid: String? = null,
    val user: User? = null,
    val replyto: ChatEvent? = null,
    val parentid: String? = null,
    val deleted: Boolean? = null,
    val shadowban: Boolean? = null,
    val reports: List<ChatEventReport> = listOf()
)
