/*
 * Ignores the emitted triple and always returns the room state fixed at construction.
 */
package com.jalnenix.chelsea.interactor.chat

import io.reactivex.functions.Function
import kotlin.Triple

class ConstantRoomStateMapper(private val roomState: RoomState) : Function<Triple<*, *, *>, RoomState> {
    override fun apply(t: Triple<*, *, *>) = roomState
}
