/*
 * Tests whether a chat room is open; a null open flag counts as closed.
 */
package com.jalnenix.chelsea.interactor.chat

import com.zalvenia.datamodels.chat.ChatRoom
import io.reactivex.functions.Function

object OpenRoomPredicate : Function<ChatRoom, Boolean> {
    override fun apply(t: ChatRoom): Boolean {
        return t.open == true
    }
}
