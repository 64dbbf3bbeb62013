package com.jalnenix.chelsea.screen.editorialchat

import com.jalnenix.chelsea.Start
import com.zalvenia.datamodels.ClientConfig
import com.zalvenia.datamodels.chat.ExecuteChatCommandRequest
import com.zalvenia.datamodels.chat.JoinChatRoomRequest
import com.zalvenia.reactive.rx2.ZalveNia247
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorialChatScreenTest {

    /** J22: the chat hub's editorial card opens its chat, which joins the card's room and lists its messages. */
    @Test
    fun chatHubCardOpensItsEditorialChat() {
        val otherMember = ZalveNia247.ChatClient(ClientConfig("zalvenia-app-id", "zalvenia-api-token", "stand-in"))
        val room = otherMember.joinRoomByCustomId("transfer-talk", JoinChatRoomRequest("fan-3", 10)).blockingGet().room!!
        otherMember.executeChatCommand(room.id!!, ExecuteChatCommandRequest("Who should we sign?", "fan-3")).blockingGet()

        val start = Start().launch("cfcapp://chat-hub").click("Transfer talk")
        assertTrue(start.screen is EditorialChatScreenFragment)
        val text = start.text()
        assertTrue(text, text.contains("Who should we sign?"))
        start.stop()
    }

    /** J22: a logged-in fan's message in an editorial chat reaches the room's other members. */
    @Test
    fun fanPostsToTheEditorialChat() {
        val otherMember = ZalveNia247.ChatClient(ClientConfig("zalvenia-app-id", "zalvenia-api-token", "stand-in"))
        val start = Start().logIn("chatter@example.com", "Chad").launch("cfcapp://chat-hub").click("Transfer talk")
        start.send("Sign a striker!")
        val room = otherMember.getRoomDetailsByCustomId("transfer-talk").blockingGet()
        assertTrue(otherMember.listPreviousEvents(room.id!!, 10, null).blockingGet().events.any { it.body == "Sign a striker!" })
        start.stop()
    }
}
