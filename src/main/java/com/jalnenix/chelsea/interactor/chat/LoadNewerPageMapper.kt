/*
 * Maps a page of newer events onto the room state, placing them before the existing messages.
 */
package com.jalnenix.chelsea.interactor.chat

import com.zalvenia.datamodels.chat.GetUpdatesResponse

import io.reactivex.functions.Function

class LoadNewerPageMapper(
		private val interactor: LoadNewerPageStep,
		private val roomState: RoomState
) : Function<GetUpdatesResponse, ExistingRoomState> {
	override fun apply(response: GetUpdatesResponse): ExistingRoomState {
		// Converted events are reversed and then prepended: converted [n1, n2] with existing [m1]
		// gives [n2, n1, m1].
		val messages = ZalveNiaEventsMapper.convertZalveNiaEvents(
				response.events, interactor.interactor.userChatIdPair.second,
				roomState.reportedUsers, roomState.roomPayload).reversed() + roomState.messages
		// Only the newer cursor and flag change; a null more counts as false.
		return (roomState as ExistingRoomState).copy(messages = messages,
				cursorNewer = response.cursor,
				hasMoreNewer = response.more ?: false)
	}
}
