package com.jalnenix.chelsea.screen.video.youtube

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.Start
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class YoutubeFullScreenTest {

    /** A YouTube watch link, through the router, opens the full-screen activity with the player of that video. */
    @Test
    fun youtubeLinkOpensTheFullScreenPlayer() {
        val start = Start().launch("https://www.youtube.com/watch?v=abc123")
        val activity = start.activity as YoutubeFullScreenActivity
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is VideoPlayerFragment)
        start.stop()
    }
}
