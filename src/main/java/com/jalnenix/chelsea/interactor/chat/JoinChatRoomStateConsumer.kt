/*
 * Publishes a joined room's state to the interactor, reusing the existing state for the same room,
 * and restarts the read-announcements subscription for that room.
 */
package com.jalnenix.chelsea.interactor.chat

import io.reactivex.functions.Consumer

class JoinChatRoomStateConsumer(val interactor: ZalveNiaRoomInteractor) : Consumer<RoomState> {
    /**
     * For the same room the current state is kept with the new open flag; when the user changed,
     * its messages are marked again for the current chat user.
     */
    override fun accept(state: RoomState) {
        var newState = state

        // This is read before the onNext below, so it still holds the previous state.
        val oldState = interactor.roomStateSubject.value

        // Only an ExistingRoomState for the same room is merged. In every other case the incoming
        // state is published as is.
        if (oldState is ExistingRoomState &&
            newState.roomId == oldState.roomId
        ) {
            newState = oldState.copy(
                messages =
                    if (oldState.user?.id != newState.user?.id) {
                        // Blocked flags and ownership are recomputed against
                        // userChatIdPair.second. For example, a message whose user id equals that
                        // value gets isMyMessage set to true.
                        oldState.messages.map {
                            it.copy(
                                user = it.user.copy(
                                    isBlocked = it.user.reports.contains(interactor.userChatIdPair.second)
                                ),
                                isBlockedUser = it.reports.contains(interactor.userChatIdPair.second),
                                isMyMessage = interactor.userChatIdPair.second == it.user.id
                            )
                        }
                    } else
                        oldState.messages,
                isOpen = newState.isOpen
            )
        }

        // The old subscription is disposed first, so only one room's ids feed readAnnouncementsIds
        // at a time.
        interactor.announcementsDisposable.dispose()
        interactor.announcementsDisposable = interactor.chatAnnouncementsDao
            .getReadAnnouncementsIds(newState.roomId)
            .subscribeOn(interactor.roomStateChangeScheduler)
            .subscribe(ReadAnnouncementsIdsConsumer(this), ReadAnnouncementsErrorConsumer)

        interactor.roomStateSubject.onNext(newState)
    }
}
