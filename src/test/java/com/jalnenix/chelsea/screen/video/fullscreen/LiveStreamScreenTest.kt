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

    /** J15: home's live-stream card opens the full-screen player, which plays the stream's channel live. */
    @Test
    fun freeLiveStreamPlaysFromHomesCard() {
        val server = StandInServer().start()
        server.put("sport/en/v3/livestream.json", """[{"type":"LiveStreamCard","id":"ls-1","title":"Live: Blues training",
            "image":{"type":"ImageGeneric","url":"${server.url()}static/images/news-1.png"},"videoId":"v1","channelId":"ch1",
            "requiresRegistration":false,"requiresPayment":false,"castingEnabled":false}]""")
        val start = Start(server).launch().click("Live: Blues training", 8000)
        assertTrue(start.activity is VideoFullScreenActivity)
        val player = start.activity.findViewById<VideoPlayerView>(R.id.video_player)!!
        assertEquals("audio-1", player.playlist.single().mediaId)
        assertEquals(PlayerState.PLAYING, player.state)
        start.stop()
    }
}
