package com.jalnenix.chelsea.screen.watch

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.Start
import com.jalnenix.chelsea.screen.video.fullscreen.VideoFullScreenActivity
import com.jalnenix.chelsea.view.video.VideoPlayerView
import com.longtailvideo.jwplayer.core.PlayerState
import com.jalnenix.chelsea.screen.video.details.VideoDetailsScreenFragment
import com.jalnenix.chelsea.screen.watchlist.WatchListScreenFragment
import org.junit.Assert.assertEquals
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

    /** J12: a tag's video list shows that tag's videos, and a video opens its details page. */
    @Test
    fun watchListShowsItsTagsVideosAndOpensOne() {
        val start = Start().launch("cfcapp://watch-list/Academy/academy")
        assertTrue(start.screen is WatchListScreenFragment)
        assertTrue(start.text().contains("Under-18s cup win"))
        assertTrue(start.click("Academy goals of the month").screen is VideoDetailsScreenFragment)
        start.stop()
    }

    /** J12: a video's full-screen route opens the full-screen player, which plays that video. */
    @Test
    fun fullScreenPlayerPlaysTheVideo() {
        val start = Start().launch("cfcapp://full-video/vid1")
        assertTrue(start.activity is VideoFullScreenActivity)
        val player = start.activity.findViewById<VideoPlayerView>(R.id.video_player)!!
        assertEquals("vid1", player.playlist.single().mediaId)
        assertEquals(PlayerState.PLAYING, player.state)
        start.stop()
    }
}
