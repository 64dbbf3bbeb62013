package com.jalnenix.chelsea.screen.matches

import android.widget.RadioButton
import androidx.viewpager.widget.ViewPager
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.Start
import com.jalnenix.chelsea.screen.matches.redesign.MatchesScreenFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MatchesScreenTest {

    /** The matches route shows the team's fixtures, results and table; the team switch loads the other team's. */
    @Test
    fun matchesShowFixturesResultsStandingsAndSwitchTeams() {
        val start = Start().launch("cfcapp://matches")
        assertTrue(start.screen is MatchesScreenFragment)
        assertTrue(start.text().contains("Arsenal"))
        val pager = start.activity.findViewById<ViewPager>(R.id.view_pager)!!
        pager.currentItem = 1
        start.settle(1000)
        assertTrue(start.text().contains("Spurs"))
        pager.currentItem = 2
        start.settle(1000)
        assertTrue(start.text().contains("36"))
        // The pager returns to the first page before the team switch, so the Man City and
        // no-Arsenal checks apply to that page's content.
        pager.currentItem = 0
        start.activity.findViewById<RadioButton>(R.id.team_selector_women)!!.performClick()
        start.settle(1000)
        assertTrue(start.text().contains("Man City"))
        assertFalse(start.text().contains("Arsenal"))
        start.stop()
    }
}
