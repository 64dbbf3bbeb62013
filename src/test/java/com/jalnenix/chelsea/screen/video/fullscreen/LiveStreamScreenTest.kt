package com.jalnenix.chelsea.screen.video.fullscreen

import android.app.Activity
import android.content.Intent
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.Start
import com.jalnenix.chelsea.put
import com.jalnenix.chelsea.server.StandInServer
import com.jalnenix.chelsea.view.video.VideoPlayerView
import com.longtailvideo.jwplayer.core.PlayerState
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveStreamScreenTest {

    private fun serverWithStream(requiresRegistration: Boolean, requiresPayment: Boolean = false): StandInServer {
        val server = StandInServer().start()
        server.put("sport/en/v3/livestream.json", """[{"type":"LiveStreamCard","id":"ls-1","title":"Live: Blues training",
            "image":{"type":"ImageGeneric","url":"${server.url()}static/images/news-1.png"},"videoId":"v1","channelId":"ch1",
            "requiresRegistration":$requiresRegistration,"requiresPayment":$requiresPayment,"priceTier":"tier-1","castingEnabled":false}]""")
        return server
    }

    /** Home's live-stream card opens the full-screen player, which plays the stream's channel live. */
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
     * A stream for registered fans asks a logged-out fan to log in, and cancelling leaves the stream; a logged-in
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

    /**
     * A paid stream offers a logged-in fan who hasn't bought it (the Play Store answers that they own nothing) its
     * product; a fan who leaves the Play Store's purchase screen leaves the stream, and once the fan pays there the
     * purchase is registered with the server and the stream plays.
     */
    @Test
    fun paidLiveStreamIsBoughtInThePlayStore() {
        val start = Start(serverWithStream(true, requiresPayment = true))
        start.playStore.products["live_stream_tier_1"] = JSONObject("""{"productId":"live_stream_tier_1","type":"inapp",
            "price":"£4.99","price_amount_micros":4990000,"price_currency_code":"GBP","title":"Live stream"}""")
        fun onTheStoresScreen(resultCode: Int, result: (Intent) -> Intent): VideoFullScreenActivity {
            val stream = start.launch().click("Live: Blues training", 8000).activity as VideoFullScreenActivity
            val proxy = shadowOf(start.click(start.app.getString(R.string.stream_payment_dialog_positive_button)).activity)
            proxy.callOnActivityResult(proxy.lastIntentSenderRequest.requestCode, resultCode, result(start.outside.last()))
            start.settle()
            return stream
        }
        start.logIn("payer@example.com", "Pat")
        assertTrue(onTheStoresScreen(Activity.RESULT_CANCELED) { start.playStore.cancel() }.isFinishing)
        val stream = onTheStoresScreen(Activity.RESULT_OK, start.playStore::pay)
        assertEquals(PlayerState.PLAYING, stream.findViewById<VideoPlayerView>(R.id.video_player)!!.state)
        start.stop()
    }
}
