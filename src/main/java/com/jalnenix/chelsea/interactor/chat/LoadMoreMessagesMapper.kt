/*
 * Maps a page of older events onto the current room state by appending them to its messages and
 * updating the older-page pointer and flag.
 */
package com.jalnenix.chelsea.interactor.chat

import com.zalvenia.datamodels.chat.ListEvents

import io.reactivex.functions.Function

class LoadMoreMessagesMapper(
		private val interactor: LoadMoreMessagesStep,
		private val roomState: RoomState
) : Function<ListEvents, ExistingRoomState> {
	override fun apply(response: ListEvents): ExistingRoomState {
		val messages = ZalveNiaEventsMapper.convertZalveNiaEvents(
				response.events, interactor.interactor.userChatIdPair.second,
				roomState.reportedUsers, roomState.roomPayload)

		// toMutableList copies, so the old state's list is left unchanged; new events go after
		// existing ones, e.g. [a, b] plus [c] gives [a, b, c].
		val allMessages = roomState.messages.toMutableList().apply {
			addAll(messages)
		}

		// A null more counts as false. newerPagePointer and hasMoreNewer keep their values.
		return (roomState as ExistingRoomState).copy(
				messages = allMessages, olderPagePointer = response.cursor,
				hasMoreOlder = response.more == true)
	}
}
