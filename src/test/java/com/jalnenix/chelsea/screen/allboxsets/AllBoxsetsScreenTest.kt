package com.jalnenix.chelsea.screen.allboxsets

import androidx.recyclerview.widget.RecyclerView
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.Start
import com.jalnenix.chelsea.screen.boxset.BoxsetScreenFragment
import com.jalnenix.chelsea.screen.boxsetvideo.BoxsetVideoScreenFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AllBoxsetsScreenTest {

    /** J13: all box sets lists the box sets; one opens its page (hero, list title, episodes, related box sets), and an episode its video page. */
    @Test
    fun listsTheBoxsetsAndPlaysAnEpisode() {
        val start = Start().launch("cfcapp://all-boxsets")
        assertTrue(start.screen is AllBoxsetsScreenFragment)
        val boxsets = start.activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        assertEquals(2, boxsets.adapter!!.itemCount)
        boxsets.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val boxset = start.settle().screen as BoxsetScreenFragment
        assertEquals(5, boxset.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.adapter!!.itemCount)
        assertTrue(start.click("Episode two: the cup").screen is BoxsetVideoScreenFragment)
        assertTrue(start.text().contains("Episode one: pre-season"))
        start.stop()
    }
}
