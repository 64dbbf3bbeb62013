package com.jalnenix.chelsea.screen.watch

import android.net.Uri
import com.chelseafc.the5thstand.R
import com.google.android.gms.cast.framework.CastContext
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jalnenix.chelsea.Start
import com.jalnenix.chelsea.screen.video.fullscreen.VideoFullScreenActivity
import com.jalnenix.chelsea.view.video.VideoPlayerView
import com.longtailvideo.jwplayer.core.PlayerState
import com.longtailvideo.jwplayer.media.ads.ImaAdvertising
import com.jalnenix.chelsea.screen.video.details.VideoDetailsScreenFragment
import com.jalnenix.chelsea.screen.watchlist.WatchListScreenFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchScreenTest {

    /** The watch route shows the watch hub's video lists from the stand-in server. */
    @Test
    fun watchHubShowsItsVideoLists() {
        val start = Start().launch("cfcapp://watch")
        assertTrue(start.screen is WatchScreenFragment)
        assertTrue(start.text().contains("Latest videos"))
        assertTrue(start.text().contains("Match highlights"))
        start.stop()
    }

    /** A tag's video list shows that tag's videos, and a video opens its details page. */
    @Test
    fun watchListShowsItsTagsVideosAndOpensOne() {
        val start = Start().launch("cfcapp://watch-list/Academy/academy")
        assertTrue(start.screen is WatchListScreenFragment)
        assertTrue(start.text().contains("Under-18s cup win"))
        assertTrue(start.click("Academy goals of the month").screen is VideoDetailsScreenFragment)
        start.stop()
    }

    /** A video's full-screen route opens the full-screen player, which plays that video. */
    @Test
    fun fullScreenPlayerPlaysTheVideo() {
        val start = Start().launch("cfcapp://full-video/vid1")
        assertTrue(start.activity is VideoFullScreenActivity)
        val player = start.activity.findViewById<VideoPlayerView>(R.id.video_player)!!
        assertEquals("vid1", player.playlist.single().mediaId)
        assertEquals(PlayerState.PLAYING, player.state)
        start.stop()
    }

    /** A video's player is given the ad server's pre-roll and post-roll, asked for that video (its type and tags) and the fan. */
    @Test
    fun videoAdsAreAskedForTheVideoAndTheFan() {
        val start = Start().launch("cfcapp://watch-list/Academy/academy").click("Academy goals of the month")
        val player = start.screen!!.requireView().findViewById<VideoPlayerView>(R.id.video_player)!!
        val ads = (player.config.advertising as ImaAdvertising).schedule.associate { it.offset to Uri.parse(it.tag) }
        assertEquals(listOf("pre", "post"), ads.keys.toList())
        assertEquals("postroll", ads.getValue("post").getQueryParameter("vpos"))
        val fan = ads.getValue("pre").getQueryParameter("cust_params")!!
        assertTrue(fan, fan.startsWith("videotype=vod&language=en&loggedin=false&") && fan.endsWith("&contenttype=video&tags=Academy,Goals"))
        start.stop()
    }

    /** With casting switched on, a castable video's cast button is on (the menu shows it once a device is found); a cast session takes the video's player to the cast mode, and leaving the video ends the session. */
    @Test
    fun castingTakesTheVideoUntilTheFanLeavesIt() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("video_casting_enable_feature" to true))
        try {
            val start = Start().launch("cfcapp://watch-list/Academy/academy").click("Academy goals of the month")
            assertTrue((start.screen as VideoDetailsScreenFragment).menuDelegate.actionProvider!!.isButtonVisible)
            val player = start.screen!!.requireView().findViewById<VideoPlayerView>(R.id.video_player)!!
            val sessions = CastContext.getSharedInstance()!!.sessionManager
            sessions.startSession()
            assertEquals(VideoPlayerView.Mode.CHROMECAST, player.playerMode)
            start.activity.onBackPressed()
            start.settle()
            assertNull(sessions.currentSession)
            start.stop()
        } finally {
            FirebaseRemoteConfig.getInstance().reset()
        }
    }
}
