package com.jalnenix.chelsea.screen.matchcenter

import androidx.viewpager.widget.ViewPager
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.Start
import com.jalnenix.chelsea.screen.matchcheckin.MatchCheckInInformationScreenFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MatchCenterScreenTest {

    /** J09: the match route shows the scoreboard and the tabs of a men's team match; the news tab lists the match's cards. */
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

    /** J11: a logged-in fan who opens a match whose check-in is open is checked in, and shown their check-in. */
    @Test
    fun fanIsCheckedInAtAnOpenMatch() {
        val start = Start().logIn("visitor@example.com", "Vera").launch("cfcapp://match?id=9")
        assertTrue(start.screen is MatchCheckInInformationScreenFragment)
        start.stop()
    }
}
