// Stand-in for the chat library (not served): a chat user as the in-process chat service keeps it.
package com.zalvenia.datamodels.users

data class User(
    val userid: String? = null,
    val displayname: String? = null,
    val pictureurl: String? = null,
    val customtags: List<String> = listOf(),
    val role: String? = null
)
