package com.jalnenix.chelsea.screen.editorialchat

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.Start
import com.zalvenia.datamodels.ClientConfig
import com.zalvenia.datamodels.chat.ExecuteChatCommandRequest
import com.zalvenia.datamodels.chat.JoinChatRoomRequest
import com.zalvenia.reactive.rx2.ZalveNia247
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorialChatScreenTest {

    /** The chat hub's editorial card opens its chat, which joins the card's room and lists its messages. */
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

    /** A logged-in fan's message in an editorial chat reaches the room's other members. */
    @Test
    fun fanPostsToTheEditorialChat() {
        val otherMember = ZalveNia247.ChatClient(ClientConfig("zalvenia-app-id", "zalvenia-api-token", "stand-in"))
        val start = openChat("chatter@example.com", "Chad").send("Sign a striker!")
        val room = otherMember.getRoomDetailsByCustomId("transfer-talk").blockingGet()
        assertTrue(otherMember.listPreviousEvents(room.id!!, 10, null).blockingGet().events.any { it.body == "Sign a striker!" })
        start.stop()
    }

    /** A fan replies to another member's message and reports it; the room keeps the reply under it and the report on it, and the chat thanks the fan for 3 s. */
    @Test
    fun fanRepliesToAndReportsAMessage() {
        val otherMember = ZalveNia247.ChatClient(ClientConfig("zalvenia-app-id", "zalvenia-api-token", "stand-in"))
        val roomId = otherMember.joinRoomByCustomId("transfer-talk", JoinChatRoomRequest("fan-3", 10)).blockingGet().room!!.id!!
        otherMember.executeChatCommand(roomId, ExecuteChatCommandRequest("Who should we sign?", "fan-3")).blockingGet()
        val start = openChat("replier@example.com", "Rae")

        start.row("Who should we sign?").findViewById<View>(R.id.delegate_chat_message_reply_button).performClick()
        start.settle().send("A striker")
        var events = otherMember.listPreviousEvents(roomId, 10, null).blockingGet().events
        assertTrue(events.any { it.body == "A striker" && it.replyto?.body == "Who should we sign?" })

        start.row("Who should we sign?").findViewById<View>(R.id.delegate_chat_message_options_button).performClick()
        start.settle().click(start.app.getString(R.string.button_report_message))
        ShadowChoreographer.setPaused(true) // frames wait for the clock, so the thanks can be seen before they fade out
        start.click(start.app.getString(R.string.comment_report_dialog_report_btn))
        events = otherMember.listPreviousEvents(roomId, 10, null).blockingGet().events
        assertTrue(events.first { it.body == "Who should we sign?" }.reports.isNotEmpty())
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        assertTrue(start.text().contains(start.app.getString(R.string.post_report_success_message)))
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        assertFalse(start.activity.findViewById<View>(R.id.chat_reports).isShown)
        ShadowChoreographer.setPaused(false)
        start.stop()
    }

    /** A fan deletes their own message once they confirm it, and it leaves the room and the screen. */
    @Test
    fun fanDeletesTheirOwnMessage() {
        val otherMember = ZalveNia247.ChatClient(ClientConfig("zalvenia-app-id", "zalvenia-api-token", "stand-in"))
        val start = openChat("deleter@example.com", "Del").send("Wrong chat, sorry")

        start.row("Wrong chat, sorry").findViewById<View>(R.id.delegate_chat_self_message_delete_container).performClick()
        start.settle().click(start.app.getString(R.string.chat_delete_message_button))
        val roomId = otherMember.getRoomDetailsByCustomId("transfer-talk").blockingGet().id!!
        assertFalse(otherMember.listPreviousEvents(roomId, 10, null).blockingGet().events.any { it.body == "Wrong chat, sorry" && it.deleted != true })
        assertFalse(start.text().contains("Wrong chat, sorry"))
        start.stop()
    }

    /** An admin's announcement that later messages push out of sight is offered by the chat's alert, which leads to it and is then read. */
    @Test
    fun adminAnnouncementAlertLeadsToIt() {
        val otherMember = ZalveNia247.ChatClient(ClientConfig("zalvenia-app-id", "zalvenia-api-token", "stand-in"))
        val roomId = otherMember.joinRoomByCustomId("transfer-talk", JoinChatRoomRequest("editor-1", 10)).blockingGet().room!!.id!!
        otherMember.joinRoomByCustomId("transfer-talk", JoinChatRoomRequest("fan-3", 10)).blockingGet()
        otherMember.updateUser("editor-1", "admin").blockingGet()
        otherMember.executeChatCommand(roomId, ExecuteChatCommandRequest("Deadline day live from nine", "editor-1", "announcement")).blockingGet()
        repeat(30) { otherMember.executeChatCommand(roomId, ExecuteChatCommandRequest("Rumour $it", "fan-3")).blockingGet() }

        val start = Start().launch("cfcapp://chat-hub").click("Transfer talk")
        start.activity.findViewById<View>(R.id.chat_hero_chevron_up).performClick()
        val alert = start.settle().activity.findViewById<View>(R.id.chat_alert_admin_announcement)!!
        assertTrue(alert.isShown)
        alert.performClick()
        val text = start.settle().text()
        assertTrue(text, text.contains("Deadline day live from nine"))
        assertFalse(alert.isShown)
        start.stop()
    }

    /** A fan whose e-mail is not verified, past its grace period, taps the message box, and the chat asks them to verify it. */
    @Test
    fun unverifiedFansTapOnTheMessageBoxAsksToVerify() {
        val start = openChat("late@example.com", "Lee", gracePeriodEnd = "2000-01-01T00:00:00Z")
        val box = start.activity.findViewById<View>(R.id.edit_message_box)!!
        val at = IntArray(2).also { box.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            start.activity.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + box.width / 2f, at[1] + box.height / 2f, 0))
        }
        val text = start.settle().text()
        assertTrue(text, text.contains(start.app.getString(R.string.email_verification_dialog_chat_message, "late@example.com")))
        start.stop()
    }

    /** Logs a fan in, opens the editorial chat from the chat hub and folds its header away, as a reader does to see more of it. */
    private fun openChat(email: String, name: String, gracePeriodEnd: String = "2099-01-01T00:00:00Z"): Start {
        val start = Start().logIn(email, name, gracePeriodEnd).launch("cfcapp://chat-hub").click("Transfer talk")
        start.activity.findViewById<View>(R.id.chat_hero_chevron_up).performClick()
        return start.settle()
    }

    /** The chat's row that shows [text]. */
    private fun Start.row(text: String): View {
        fun texts(view: View): String = when (view) {
            is TextView -> view.text.toString()
            is ViewGroup -> view.children.joinToString("\n") { texts(it) }
            else -> ""
        }
        return screen!!.requireView().findViewById<RecyclerView>(R.id.recycler_view).children.first { texts(it).contains(text) }
    }
}
