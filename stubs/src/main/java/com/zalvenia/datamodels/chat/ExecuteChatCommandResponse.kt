// Stand-in for the chat library (not served): the event a sent message became.
package com.zalvenia.datamodels.chat

data class ExecuteChatCommandResponse(
    val speech: ChatEvent? = null
)
