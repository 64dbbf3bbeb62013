/*
 * Maps a page of events around a timestamp into a new ExistingRoomState, replacing its messages,
 * both cursors and both more-flags with the response's values.
 */
package com.jalnenix.chelsea.interactor.chat

import com.zalvenia.datamodels.chat.ListEventsByTimestamp

import io.reactivex.functions.Function

class ChatPageAroundTimestampMapper(
		private val interactor: ChatPageAroundTimestampLoader,
		private val roomState: RoomState
) : Function<ListEventsByTimestamp, ExistingRoomState> {
	override fun apply(response: ListEventsByTimestamp): ExistingRoomState {
		val messages = ZalveNiaEventsMapper.convertZalveNiaEvents(
				response.events, interactor.interactor.userChatIdPair.second,
				roomState.reportedUsers, roomState.roomPayload).reversed()
		// roomState must be an ExistingRoomState or this cast throws ClassCastException; the
		// converted events were reversed before they replace messages.
		return (roomState as ExistingRoomState).copy(
				messages = messages, cursorOlder = response.cursorolder, cursorNewer = response.cursornewer,
				// hasmorenewer and hasmoreolder may be null
				hasMoreNewer = response.hasmorenewer ?: false, hasMoreOlder = response.hasmoreolder ?: false)
	}
}
