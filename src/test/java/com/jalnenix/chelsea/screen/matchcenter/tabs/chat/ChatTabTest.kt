package com.jalnenix.chelsea.screen.matchcenter.tabs.chat

import com.chelseafc.the5thstand.R
import com.google.android.material.appbar.AppBarLayout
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
class ChatTabTest {

    /** The match centre's chat tab joins the match's room and shows what another member posted there. */
    @Test
    fun chatTabShowsTheMatchRoomsMessages() {
        val otherMember = ZalveNia247.ChatClient(ClientConfig("zalvenia-app-id", "zalvenia-api-token", "stand-in"))
        val room = otherMember.joinRoomByCustomId("match-chat-9", JoinChatRoomRequest("fan-2", 10)).blockingGet().room!!
        otherMember.executeChatCommand(room.id!!, ExecuteChatCommandRequest("Come on you Blues!", "fan-2")).blockingGet()

        val start = Start().launch("cfcapp://match?id=9&tab=chat")
        // The fan scrolls the match's header away, as the small test screen leaves the chat no room under it.
        start.activity.findViewById<AppBarLayout>(R.id.appbar).setExpanded(false, false)
        start.settle()
        val text = start.text()
        assertTrue(text, text.contains("Come on you Blues!"))
        start.stop()
    }
}
