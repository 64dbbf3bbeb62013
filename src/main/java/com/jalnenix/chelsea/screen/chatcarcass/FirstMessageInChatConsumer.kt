package com.jalnenix.chelsea.screen.chatcarcass

import co.ix.analytics.braze.BrazeEvent

import com.jalnenix.chelsea.storage.chat.FirstMessageSent

import io.reactivex.functions.Consumer

// Stores the first message sent by the user in the room and reports it to Braze
class FirstMessageInChatConsumer<T>(private val userId: String, private val presenter: ChatPresenter<*>) :
    Consumer<Any> {

    override fun accept(t: Any) {
        // The cast throws ClassCastException if the stream emits anything other than a Boolean.
        val isFirstMessageSent = t as Boolean
        // False means no first message is recorded for this room and user yet. The record is
        // stored before the Braze event is tracked.
        if (!isFirstMessageSent) {
            presenter.firstMessageSentDao.add(
                FirstMessageSent(
                    chatRoomId = presenter.customChatRoomId,
                    userId = userId
                )
            )
            presenter.brazeAnalytics.trackEvent(
                BrazeEvent.FirstMessageInChat(presenter.customChatRoomId)
            )
        }
    }
}
