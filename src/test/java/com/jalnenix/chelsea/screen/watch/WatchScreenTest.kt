package com.jalnenix.chelsea.screen.watch

import com.jalnenix.chelsea.Start
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchScreenTest {

    /** J12: the watch route shows the watch hub's video lists from the stand-in server. */
    @Test
    fun watchHubShowsItsVideoLists() {
        val start = Start().launch("cfcapp://watch")
        assertTrue(start.screen is WatchScreenFragment)
        assertTrue(start.text().contains("Latest videos"))
        assertTrue(start.text().contains("Match highlights"))
        start.stop()
    }
}
