/*
 * Emits each room state it receives on the step's interactor roomStateSubject.
 */
package com.jalnenix.chelsea.interactor.chat

import io.reactivex.functions.Consumer

class LoadMostRecentPageStateConsumer(private val interactor: LoadMostRecentPageStep) : Consumer<ExistingRoomState> {
	override fun accept(it: ExistingRoomState) {
		interactor.interactor.roomStateSubject.onNext(it)
	}
}
