/*
 * Sends option taps on the user's own message rows to onMessageOptionsClicked, the same handler
 * the plain message rows use.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import com.jalnenix.chelsea.model.chat.ChatMessage

class SelfMessageOptionsClickedFunction(private val presenter: ChatContract.Presenter<*>) :
    (ChatMessage) -> Unit {

    override fun invoke(p1: ChatMessage) {
        presenter.onMessageOptionsClicked(p1)
    }
}
