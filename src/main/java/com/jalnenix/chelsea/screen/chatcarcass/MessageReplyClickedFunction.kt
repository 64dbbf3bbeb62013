/*
 * Lets the plain message row pass a reply tap on its message straight to the presenter's
 * onMessageReplyClicked.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import com.jalnenix.chelsea.model.chat.ChatMessage

class MessageReplyClickedFunction(private val presenter: ChatContract.Presenter<*>) :
    (ChatMessage) -> Unit {

    override fun invoke(p1: ChatMessage) {
        presenter.onMessageReplyClicked(p1)
    }
}
