package com.jalnenix.chelsea.screen.matchcenter

import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.Start
import com.jalnenix.chelsea.put
import com.jalnenix.chelsea.screen.matchcheckin.MatchCheckInInformationScreenFragment
import com.jalnenix.chelsea.server.StandInServer
import com.jalnenix.common.audio.AudioServiceState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Instant
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MatchCenterScreenTest {

    /** The match route shows the scoreboard and the tabs of a men's team match; the news tab lists the match's cards. */
    @Test
    fun matchRouteShowsScoreboardAndTabs() {
        val start = Start().launch("cfcapp://match?id=9")
        val screen = start.screen as MatchCenterScreenFragment
        val text = start.text()
        assertTrue(text, text.contains("Spurs"))
        listOf("Commentary", "Lineups", "Statistics", "News").forEach { assertTrue(it, text.contains(it, ignoreCase = true)) }
        val pager = screen.requireView().findViewById<ViewPager>(R.id.view_pager)!!
        pager.currentItem = pager.adapter!!.count - 1
        val news = start.settle().text()
        assertTrue(news, news.contains("Match report: Chelsea 2-1 Spurs"))
        start.stop()
    }

    /** When the closest match kicked off ten minutes ago and has not ended, the launcher lands on its match centre. */
    @Test
    fun launcherLandsOnALiveMatch() {
        val server = StandInServer().start()
        val kickOff = Instant.now().minus(10, ChronoUnit.MINUTES).truncatedTo(ChronoUnit.SECONDS)
        server.put("closest.match.json", "{\"matchId\": 9, \"matchStartDate\": \"$kickOff\"}")
        val start = Start(server).launch()
        assertTrue(start.screen is MatchCenterScreenFragment)
        start.stop()
    }

    /** A logged-in fan who opens a match whose check-in is open is checked in, and shown their check-in. */
    @Test
    fun fanIsCheckedInAtAnOpenMatch() {
        val start = Start().logIn("visitor@example.com", "Vera").launch("cfcapp://match?id=9")
        assertTrue(start.screen is MatchCheckInInformationScreenFragment)
        start.stop()
    }

    /**
     * On a match whose live audio commentary has opened, the commentary tab's button starts the audio
     * service, which plays the match's channel, shows its notification and the main shell's audio bar.
     */
    @Test
    fun liveAudioCommentaryPlaysInItsService() {
        val start = Start().launch("cfcapp://match?id=11")
        // An upcoming match opens on its news; the fan turns to the commentary tab.
        (start.screen as MatchCenterScreenFragment).requireView().findViewById<ViewPager>(R.id.view_pager)!!.currentItem = 0
        // The button reads the service's state from the main shell's binding, which is made in the background.
        repeat(100) { if (shadowOf(start.app).boundServiceConnections.isEmpty()) start.settle(100) }
        start.settle().click(start.app.getString(R.string.audio_commentary_enable_cta))
        val service = start.audioService.get()
        assertEquals(AudioServiceState.PLAYING, service.state)
        val shown = shadowOf(service).lastForegroundNotification!!.contentView.apply(start.app, FrameLayout(start.app))
        assertEquals("Chelsea v Arsenal", shown.findViewById<TextView>(android.R.id.summary).text.toString())
        val text = start.text()
        assertTrue(text, text.contains(start.app.getString(R.string.audio_commentary_disable_cta)))
        start.stop()
    }
}
