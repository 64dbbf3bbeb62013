/*
 * Wraps the chat presenter as a function so the bottom row delegate can hand its clicked item to
 * onBottomMessageButtonClicked.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import com.jalnenix.chelsea.screen.chatcarcass.delegates.ChatBottomMessageDelegateItem

class ChatBottomMessageButtonClickedFunction(private val presenter: ChatContract.Presenter<*>) :
    (ChatBottomMessageDelegateItem) -> Unit {

    override fun invoke(p1: ChatBottomMessageDelegateItem) {
        presenter.onBottomMessageButtonClicked(p1)
    }
}
