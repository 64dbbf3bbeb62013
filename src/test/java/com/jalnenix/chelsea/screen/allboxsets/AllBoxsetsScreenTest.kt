package com.jalnenix.chelsea.screen.allboxsets

import androidx.recyclerview.widget.RecyclerView
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.Start
import com.jalnenix.chelsea.screen.boxset.BoxsetScreenFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AllBoxsetsScreenTest {

    /** J13: all box sets lists the page's box sets, and a box set's card opens its own page. */
    @Test
    fun boxsetCardOpensItsPage() {
        val start = Start().launch("cfcapp://all-boxsets")
        val list = start.activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        assertEquals(2, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(start.settle().screen is BoxsetScreenFragment)
        val text = start.text()
        assertTrue(text, text.contains("Road to the final"))
        start.stop()
    }
}
