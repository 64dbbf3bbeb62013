/*
 * Turns a join-room response into an ExistingRoomState. It parses the room's custom payload JSON,
 * then converts the user, the reported users and the events to local models using that payload.
 * Mapping also has a side effect: it hands the events cursor to the chat client's
 * setChatRoomEventUpdateCursor.
 */
package com.jalnenix.chelsea.interactor.chat

import com.jalnenix.chelsea.interactor.chat.ZalveNiaEventsMapper.convertZalveNiaEvents
import com.jalnenix.chelsea.interactor.chat.ZalveNiaEventsMapper.convertToLocal
import com.zalvenia.datamodels.chat.JoinChatRoomResponse
import io.reactivex.functions.Function

class ExistingRoomStateMapper(
    private val interactor: ZalveNiaRoomInteractor,
    private val userId: String?
) : Function<JoinChatRoomResponse, ExistingRoomState> {
    override fun apply(joinRoomResponse: JoinChatRoomResponse): ExistingRoomState {
        // A null or empty custom payload, or one Moshi cannot parse, leaves payload null instead
        // of failing the whole mapping.
        val payload = joinRoomResponse.room?.custompayload
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                runCatching {
                    interactor.moshi.adapter(RoomPayloadV1::class.java).fromJson(it)
                }.getOrNull()
            }

        // The same parsed payload goes into the user and event conversion, so both see identical
        // values.
        val currentUser = joinRoomResponse.user?.convertToLocal(userId, null, payload)
        val reportedUsers = joinRoomResponse.room?.reportedusers?.convertToLocal().orEmpty()

        // A missing cursor or event list yields an empty message list rather than null.
        val messages = joinRoomResponse.eventscursor?.events.orEmpty()
            .convertZalveNiaEvents(
                currentUser?.id,
                reportedUsers,
                payload
            )

        val id = joinRoomResponse.room?.id
        val eventsCursor = joinRoomResponse.eventscursor?.cursor
        // The cursor is passed on only when both the room id and the cursor are non-empty;
        // otherwise no call is made.
        if (!id.isNullOrEmpty() && !eventsCursor.isNullOrEmpty()) {
            interactor.chatClient.setChatRoomEventUpdateCursor(id, eventsCursor)
        }

        // newerPagePointer always starts null, and a missing room id becomes an empty roomId.
        return ExistingRoomState(
            user = currentUser,
            messages = messages,
            isOpen = joinRoomResponse.room?.open == true,
            olderPagePointer = joinRoomResponse.previouseventscursor,
            newerPagePointer = null,
            roomId = id.orEmpty(),
            hasMoreNewer = false,
            hasMoreOlder = joinRoomResponse.eventscursor?.more == true,
            reportedUsers = reportedUsers,
            roomPayload = payload
        )
    }
}
