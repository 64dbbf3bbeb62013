package com.jalnenix.chelsea.screen.comments

import android.widget.EditText
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.Start
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CommentsScreenTest {

    private val conversation = "cfcapp://comments?streamId=media.news%2Fblues-win-at-home&openKeyboard=false"

    /** The comments route lists a conversation's comments with their authors for a signed-out reader. */
    @Test
    fun commentsRouteListsTheConversation() {
        val start = Start().launch(conversation)
        assertTrue(start.screen is CommentsScreenFragment)
        assertTrue(start.text().contains("What a finish to the game!"))
        assertTrue(start.text().contains("Shed End"))
        start.stop()
    }

    /** A logged-in fan's blank comment sends nothing; their comment is posted and the conversation lists it. */
    @Test
    fun fanPostsAComment() {
        val start = Start().logIn("commenter@example.com", "Carl").launch(conversation)
        start.send("   ")
        assertTrue(start.text().contains(start.app.getString(R.string.comments_title_with_counter, "2")))
        start.send("Up the Blues!")
        assertEquals("", start.activity.findViewById<EditText>(R.id.edit_message)!!.text.toString())
        assertTrue(start.text().contains(start.app.getString(R.string.comments_title_with_counter, "3")))
        assertTrue(start.text().contains("Up the Blues!"))
        assertNull(ShadowToast.getTextOfLatestToast())
        start.stop()
    }

    /** A fan likes a comment and replies to it; the reloaded conversation keeps the like and lists the reply under it. */
    @Test
    fun fanLikesAndRepliesToAComment() {
        val start = Start().logIn("replier@example.com", "Rita").launch(conversation)
        start.click("3").click("Reply").send("Agreed, what a finish")
        val text = start.text()
        assertTrue(text.contains(start.app.getString(R.string.comments_title_with_counter, "3")))
        assertTrue(text.indexOf("Agreed, what a finish") > text.indexOf("What a finish to the game!"))
        assertTrue(text.lines().contains("4"))
        start.stop()
    }

    /** A fan edits their own comment, then deletes it once they confirm. */
    @Test
    fun fanEditsAndDeletesTheirComment() {
        val start = Start().logIn("editor@example.com", "Eddie").launch(conversation).send("Up the Blues!")
        start.click("Edit")
        assertEquals("Up the Blues!", start.activity.findViewById<EditText>(R.id.edit_message)!!.text.toString())
        start.send("Up the Blues, always!")
        assertTrue(start.text().contains("Up the Blues, always!"))
        assertFalse(start.text().contains("Up the Blues!"))
        start.click("Delete").click("Yes")
        assertFalse(start.text().contains("Up the Blues, always!"))
        assertTrue(start.text().contains(start.app.getString(R.string.comments_title_with_counter, "2")))
        start.stop()
    }

    /** A fan reports another's comment from its author's menu, which then offers no second report, and reports the author. */
    @Test
    fun fanReportsACommentAndItsAuthor() {
        val start = Start().logIn("reporter@example.com", "Rob").launch(conversation)
        start.click("Options").click(start.app.getString(R.string.button_report_comment))
        assertNull(start.find(start.app.getString(R.string.button_report_comment)))
        start.click("Options")
        assertFalse(start.find(start.app.getString(R.string.button_report_comment))!!.isEnabled)
        start.click("Report user")
        assertNull(start.find("Report user"))
        assertNull(ShadowToast.getTextOfLatestToast())
        start.stop()
    }
}
