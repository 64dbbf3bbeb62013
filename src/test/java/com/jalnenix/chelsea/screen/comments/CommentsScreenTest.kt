package com.jalnenix.chelsea.screen.comments

import android.view.View
import android.widget.EditText
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.Start
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CommentsScreenTest {

    /** J21: the comments route lists a conversation's comments with their authors for a signed-out reader. */
    @Test
    fun commentsRouteListsTheConversation() {
        val start = Start().launch("cfcapp://comments?streamId=media.news%2Fblues-win-at-home&openKeyboard=false")
        assertTrue(start.screen is CommentsScreenFragment)
        assertTrue(start.text().contains("What a finish to the game!"))
        assertTrue(start.text().contains("Shed End"))
        start.stop()
    }

    /** J21: a logged-in fan posts a comment, which the conversation then lists. */
    @Test
    fun fanPostsAComment() {
        val start = Start().logIn("commenter@example.com", "Carl")
                .launch("cfcapp://comments?streamId=media.news%2Fblues-win-at-home&openKeyboard=false")
        start.activity.findViewById<EditText>(R.id.edit_message)!!.setText("Up the Blues!")
        start.activity.findViewById<View>(R.id.send_button)!!.performClick()
        assertTrue(start.settle().text().contains("Up the Blues!"))
        start.stop()
    }
}
