package com.jalnenix.chelsea.screen.supportersclub

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.Start
import com.jalnenix.chelsea.screen.findclub.FindClubScreenFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SupportersClubScreenTest {

    /** J23: the hub's info tab lists its cards, and its find button opens the club finder. */
    @Test
    fun hubListsInfoCardsAndOpensTheFinder() {
        val start = Start().launch("cfcapp://supporters-clubs-hub")
        val text = start.text()
        assertTrue(text, text.contains("What is a supporters club?") && text.contains("Start your own club"))
        start.activity.findViewById<View>(R.id.supporters_clubs_hub_find_button)!!.performClick()
        assertTrue(start.settle().screen is FindClubScreenFragment)
        start.stop()
    }

    /** J23: near a place the finder lists the nearest club first; its card opens the club's info, and its last tab its members. */
    @Test
    fun nearestClubOpensItsPage() {
        val start = Start().launch("cfcapp://find-club?lat=51.5&lon=-0.12")
        val clubs = start.text()
        val london = clubs.indexOf("London Blues")
        val oslo = clubs.indexOf("Oslo Blues")
        assertTrue(clubs, london >= 0 && (oslo < 0 || london < oslo))
        val screen = start.click("London Blues").screen as SupportersClubScreenFragment
        val info = start.text()
        assertTrue(info, info.contains("We meet at the Bridge before every home game."))
        val pager = screen.requireView().findViewById<ViewPager2>(R.id.view_pager)!!
        pager.currentItem = pager.adapter!!.itemCount - 1
        val members = start.settle().text()
        assertTrue(members, members.contains("Frank L.") && members.contains("John T."))
        start.stop()
    }
}
