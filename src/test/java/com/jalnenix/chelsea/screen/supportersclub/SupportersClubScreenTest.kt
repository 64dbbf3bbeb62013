package com.jalnenix.chelsea.screen.supportersclub

import android.view.View
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.Start
import com.jalnenix.chelsea.screen.findclub.FindClubScreenFragment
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
class SupportersClubScreenTest {

    /** The hub's info tab lists its cards, and its find button opens the club finder. */
    @Test
    fun hubListsInfoCardsAndOpensTheFinder() {
        val start = Start().launch("cfcapp://supporters-clubs-hub")
        val text = start.text()
        assertTrue(text, text.contains("What is a supporters club?") && text.contains("Start your own club"))
        start.activity.findViewById<View>(R.id.supporters_clubs_hub_find_button)!!.performClick()
        assertTrue(start.settle().screen is FindClubScreenFragment)
        start.stop()
    }

    /** Near a place the finder lists the nearest club first; its card opens the club's info, and its last tab its members. */
    @Test
    fun nearestClubOpensItsPage() {
        val start = Start().launch("cfcapp://find-club?lat=51.5&lon=-0.12")
        val clubs = start.text()
        val london = clubs.indexOf("London Blues")
        val oslo = clubs.indexOf("Oslo Blues")
        assertTrue(clubs, london >= 0 && (oslo < 0 || london < oslo))
        val screen = start.click("London Blues").screen as SupportersClubScreenFragment
        val info = start.text()
        assertTrue(info, info.contains("We meet at the Bridge before every home game."))
        val pager = screen.requireView().findViewById<ViewPager2>(R.id.view_pager)!!
        pager.currentItem = pager.adapter!!.itemCount - 1
        val members = start.settle().text()
        assertTrue(members, members.contains("Frank L.") && members.contains("John T."))
        start.stop()
    }

    /** A logged-in fan joins a club once they confirm, is then offered to leave it, and leaving offers to join again. */
    @Test
    fun fanJoinsAndLeaves() {
        // The sign-in service knows this fan, registered in full, whose e-mail is still in its grace period.
        val start = Start().logIn("fan@example.com", "Frank")
        start.launch("cfcapp://supporters-club/1").click("Join the club").click(start.app.getString(R.string.supporters_club_join_dialog_positive_cta))
        val member = start.text()
        assertTrue(member, member.contains("Leave the club"))
        start.click("Leave the club").click(start.app.getString(R.string.supporters_club_leave_dialog_positive_cta))
        val visitor = start.text()
        assertTrue(visitor, visitor.contains("Join the club"))
        start.stop()
    }

    private val otherMember = ZalveNia247.ChatClient(ClientConfig("zalvenia-app-id", "zalvenia-api-token", "stand-in"))

    /** Another member's client joins the first club's chat room, and gives its id. */
    private fun clubRoom(): String =
        otherMember.joinRoomByCustomId("supporters-club-chat-1", JoinChatRoomRequest("fan-3", 10)).blockingGet().room!!.id!!

    /** The logged-in fan joins the first club and opens its chat tab. */
    private fun Start.openClubChat(): Start {
        launch("cfcapp://supporters-club/1").click("Join the club").click(app.getString(R.string.supporters_club_join_dialog_positive_cta))
        activity.findViewById<ViewPager2>(R.id.view_pager)!!.currentItem = SupportersClubScreenContract.Tab.CHAT.ordinal
        // Typing folds the club's header away, as the chat tab does when its message box gets the focus.
        settle().activity.findViewById<EditText>(R.id.edit_message)!!.requestFocus()
        return settle()
    }

    /** Once a fan has joined a club, its chat tab shows the members' messages and sends theirs to the other members. */
    @Test
    fun memberChatsInTheClubChat() {
        val roomId = clubRoom()
        otherMember.executeChatCommand(roomId, ExecuteChatCommandRequest("Pub at six?", "fan-3")).blockingGet()
        val start = Start().logIn("member@example.com", "Mia").openClubChat()
        val chat = start.text()
        assertTrue(chat, chat.contains("Pub at six?"))
        start.send("See you there")
        assertTrue(otherMember.listPreviousEvents(roomId, 10, null).blockingGet().events.any { it.body == "See you there" })
        start.stop()
    }

    /** The secretary that the club room's payload names sends an announcement, which the chat service keeps as the club's announcement, without its command. */
    @Test
    fun secretaryAnnouncesInTheClubChat() {
        val roomId = clubRoom()
        val start = Start().logIn("secretary@example.com", "Sam")
        val secretary = start.app.applicationComponent.userSettings().userInfo!!.userId
        otherMember.updateRoom(roomId, """{"admin":"$secretary"}""").blockingGet()
        start.openClubChat().send("@announce Meet at six")
        val announcements = otherMember.listEventsByType(roomId, "custom", "club-announce", 10).blockingGet().events
        assertTrue(announcements.toString(), announcements.any { it.body == "Meet at six" && it.userid == secretary })
        start.stop()
    }
}
