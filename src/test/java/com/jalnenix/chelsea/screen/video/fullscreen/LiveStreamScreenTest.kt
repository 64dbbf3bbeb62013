package com.jalnenix.chelsea.screen.video.fullscreen

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.Start
import com.jalnenix.chelsea.put
import com.jalnenix.chelsea.server.StandInServer
import com.jalnenix.chelsea.view.video.VideoPlayerView
import com.longtailvideo.jwplayer.core.PlayerState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveStreamScreenTest {

    private fun serverWithStream(requiresRegistration: Boolean): StandInServer {
        val server = StandInServer().start()
        server.put("sport/en/v3/livestream.json", """[{"type":"LiveStreamCard","id":"ls-1","title":"Live: Blues training",
            "image":{"type":"ImageGeneric","url":"${server.url()}static/images/news-1.png"},"videoId":"v1","channelId":"ch1",
            "requiresRegistration":$requiresRegistration,"requiresPayment":false,"castingEnabled":false}]""")
        return server
    }

    /** J15: home's live-stream card opens the full-screen player, which plays the stream's channel live. */
    @Test
    fun freeLiveStreamPlaysFromHomesCard() {
        val start = Start(serverWithStream(false)).launch().click("Live: Blues training", 8000)
        assertTrue(start.activity is VideoFullScreenActivity)
        val player = start.activity.findViewById<VideoPlayerView>(R.id.video_player)!!
        assertEquals("audio-1", player.playlist.single().mediaId)
        assertEquals(PlayerState.PLAYING, player.state)
        start.stop()
    }

    /**
     * J15: a stream for registered fans asks a logged-out fan to log in, and cancelling leaves the stream; a logged-in
     * fan watches it.
     */
    @Test
    fun registeredLiveStreamNeedsALogin() {
        val server = serverWithStream(true)
        val start = Start(server).launch().click("Live: Blues training", 8000)
        // The login dialog is found among the showing dialogs, not only the newest.
        assertTrue(start.find(start.app.getString(R.string.free_live_stream_login_message)) != null)
        start.click(start.app.getString(R.string.cancel))
        assertTrue(start.activity is VideoFullScreenActivity && start.activity.isFinishing)
        start.logIn("viewer@example.com", "Vic").launch().click("Live: Blues training", 8000)
        assertEquals(PlayerState.PLAYING, start.activity.findViewById<VideoPlayerView>(R.id.video_player)!!.state)
        start.stop()
    }
}
