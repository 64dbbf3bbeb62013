/*
 * Logs a room-join failure and maps it to ErrorRoomState, so the stream carries on with a state
 * instead of an error.
 */
package com.jalnenix.chelsea.interactor.chat

import io.reactivex.functions.Function
import timber.log.Timber

object JoinChatRoomErrorMapper : Function<Throwable, RoomState> {
    override fun apply(t: Throwable): RoomState {
        Timber.e(t, "Error joining chat room")
        return ErrorRoomState
    }
}
