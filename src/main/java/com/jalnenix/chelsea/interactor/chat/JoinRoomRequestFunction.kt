/*
 * Sends the join-by-custom-id request for the resolved chat user id with a fixed limit of 100. Its
 * response feeds ExistingRoomStateMapper in the join stream.
 */
package com.jalnenix.chelsea.interactor.chat

import com.zalvenia.datamodels.chat.JoinChatRoomRequest
import com.zalvenia.datamodels.chat.JoinChatRoomResponse
import io.reactivex.Single
import io.reactivex.functions.Function

class JoinRoomRequestFunction(
    private val interactor: ZalveNiaRoomInteractor,
    private val roomCustomId: String
) : Function<String, Single<JoinChatRoomResponse>> {
    override fun apply(chatUserId: String): Single<JoinChatRoomResponse> =
        interactor.chatClient.joinRoomByCustomId(
            roomCustomId,
            JoinChatRoomRequest(
                userId = chatUserId,
                limit = 100
            )
        )
}
