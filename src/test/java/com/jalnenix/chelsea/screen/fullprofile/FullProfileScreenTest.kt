package com.jalnenix.chelsea.screen.fullprofile

import com.jalnenix.chelsea.Start
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FullProfileScreenTest {

    /** J18: a logged-in fan opens another fan's full profile, with their name and country. */
    @Test
    @Config(qualifiers = "h1600dp")
    fun fanSeesAnotherFansFullProfile() {
        val start = Start().logIn("profiler@example.com", "Prue").launch("cfcapp://full-profile?userId=u4")
        assertTrue(start.screen is FullProfileScreenFragment)
        val text = start.text()
        assertTrue(text, text.contains("Petr") && text.contains("Czechia"))
        start.stop()
    }
}
