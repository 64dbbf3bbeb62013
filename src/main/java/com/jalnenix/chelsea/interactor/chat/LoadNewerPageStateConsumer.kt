/*
 * Emits each room state it receives on the step's interactor roomStateSubject.
 */
package com.jalnenix.chelsea.interactor.chat

import io.reactivex.functions.Consumer

class LoadNewerPageStateConsumer(private val interactor: LoadNewerPageStep) : Consumer<ExistingRoomState> {
	override fun accept(t: ExistingRoomState) {
		interactor.interactor.roomStateSubject.onNext(t)
	}
}
