package com.jalnenix.chelsea.interactor.chat

import io.reactivex.functions.Function

import timber.log.Timber

object JoinChatRoomErrorMapper : Function<Throwable, ErrorRoomState> {
	override fun apply(t: Throwable): ErrorRoomState {
		// Every join failure is logged and collapses into the single ErrorRoomState.
		Timber.e(t, "Error joining chat room")
		return ErrorRoomState
	}
}
