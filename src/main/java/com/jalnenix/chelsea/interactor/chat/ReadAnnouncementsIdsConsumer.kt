/*
 * Stores each emitted list of read announcement ids on the owner's interactor, replacing the
 * previous list.
 */
package com.jalnenix.chelsea.interactor.chat

import io.reactivex.functions.Consumer

class ReadAnnouncementsIdsConsumer(private val owner: JoinChatRoomStateConsumer) : Consumer<List<String>> {
    override fun accept(ids: List<String>) {
        owner.interactor.readAnnouncementsIds = ids
    }
}
