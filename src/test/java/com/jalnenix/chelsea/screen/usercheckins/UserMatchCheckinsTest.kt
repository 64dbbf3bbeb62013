/*
 * Checks that a logged-in fan opening another user's check-ins route sees that user's season
 * tally.
 */
package com.jalnenix.chelsea.screen.usercheckins

import com.jalnenix.chelsea.Start
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserMatchCheckinsTest {

    /** Another fan's check-ins history counts the season's matches they checked in to. */
    @Test
    @Config(qualifiers = "h1600dp")
    fun fanSeesAnotherFansCheckins() {
        val start = Start().logIn("checker@example.com", "Cleo").launch("cfcapp://user-match-checkins?userId=u4")
        assertTrue(start.screen is UserMatchCheckinsFragment)
        // The screen's text doubles as the assertion message, so a failure shows what was
        // rendered.
        val text = start.text()
        // "1 of 2" means user u4, shown as Petr C., checked in at one of the season's two matches.
        assertTrue(text, text.contains("Petr C. checked in at 1 of 2 matches"))
        start.stop()
    }
}
