/*
 * Publishes each updated room state it receives by emitting it on the loader's interactor
 * roomStateSubject.
 */
package com.jalnenix.chelsea.interactor.chat

import io.reactivex.functions.Consumer

class ChatPageAroundTimestampStateConsumer(
		private val interactor: ChatPageAroundTimestampLoader
) : Consumer<ExistingRoomState> {
	override fun accept(updatedRoomState: ExistingRoomState) {
		interactor.interactor.roomStateSubject.onNext(updatedRoomState)
	}
}
