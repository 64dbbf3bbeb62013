// Stand-in for the chat library (not served): the stream of a room's new events for one client; it reads them
// each time the room changes (and when listening starts), from the client's update cursor.
package com.zalvenia.reactive.rx2.api.polling

import com.zalvenia.datamodels.chat.ChatEvent
import com.zalvenia.reactive.rx2.api.ChatClient
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

fun ChatClient.allEventUpdates(chatRoomId: String, limit: Int = 100): Flowable<List<ChatEvent>> =
    Flowable.defer {
        beginUpdates(chatRoomId)
        roomChanges(chatRoomId)
            .startWith(Unit)
            .toFlowable(BackpressureStrategy.LATEST)
            .concatMapIterable { takeUpdates(chatRoomId, limit) }
    }
