/*
 * Builds room state from the latest page of events, replacing all messages rather than merging
 * them with the current list.
 */
package com.jalnenix.chelsea.interactor.chat

import com.zalvenia.datamodels.chat.ListEvents

import io.reactivex.functions.Function

/**
 * Converts ZalveNia response to ExistingRoomState
 */
class LoadMostRecentPageMapper(
		private val interactor: LoadMostRecentPageStep,
		private val roomState: RoomState
) : Function<ListEvents, ExistingRoomState> {
	override fun apply(it: ListEvents): ExistingRoomState {
		val messages = ZalveNiaEventsMapper.convertZalveNiaEvents(
				it.events, interactor.interactor.userChatIdPair.second,
				roomState.reportedUsers, roomState.roomPayload)

		// Clears cursorNewer and hasMoreNewer; hasMoreOlder is true only when more is true, so
		// null counts as false; the cast throws unless roomState is ExistingRoomState.
		return (roomState as ExistingRoomState).copy(messages = messages, cursorOlder = it.cursor,
				cursorNewer = null, hasMoreNewer = false,
				hasMoreOlder = it.more == true)
	}
}
