/*
 * Maps each room state emitted by the chat interactor to the presenter's ChatMode. Messages, both
 * paging flags and the user pass through unchanged, so only the mode state is decided here.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import com.jalnenix.chelsea.interactor.chat.ExistingRoomState
import com.jalnenix.chelsea.interactor.chat.RoomState
import com.jalnenix.chelsea.screen.chatcarcass.ChatPresenter.ChatMode

import io.reactivex.functions.Function

internal class ChatModeFunction(private val presenter: ChatPresenter<*>) : Function<RoomState, ChatMode> {
    override fun apply(state: RoomState): ChatMode {
        // A state that is not an existing room throws; inside an RxJava map this becomes an
        // onError for the subscriber instead of a value.
        if (state !is ExistingRoomState) {
            throw IllegalStateException("Error loading chat room")
        }
        // Order matters because a closed room wins over authorisation: isOpen false with
        // isAuthorised true gives CLOSED, while isOpen true with isAuthorised false gives
        // LOGIN_REQUIRED.
        return when {
            !state.isOpen ->
                ChatMode(
                    state.messages,
                    ChatMode.State.CLOSED,
                    state.hasMoreNewer,
                    state.hasMoreOlder,
                    state.user
                )
            // Authorisation is read at each emission, so a login change shows only when the next
            // room state arrives.
            presenter.authManager.isAuthorised ->
                ChatMode(
                    state.messages,
                    ChatMode.State.AVAILABLE,
                    state.hasMoreNewer,
                    state.hasMoreOlder,
                    state.user
                )
            else ->
                ChatMode(
                    state.messages,
                    ChatMode.State.LOGIN_REQUIRED,
                    state.hasMoreNewer,
                    state.hasMoreOlder,
                    state.user
                )
        }
    }
}
