/*
 * Forwards a remove request from the user's own message row to the presenter's removeMessage,
 * passing the message on as given.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import com.jalnenix.chelsea.model.chat.ChatMessage

class RemoveSelfMessageFunction(private val presenter: ChatContract.Presenter<*>) :
    (ChatMessage) -> Unit {

    override fun invoke(p1: ChatMessage) {
        presenter.removeMessage(p1)
    }
}
