package com.jalnenix.chelsea.screen.allboxsets

import androidx.recyclerview.widget.RecyclerView
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.Start
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AllBoxsetsScreenTest {

    /** J13: all box sets lists the box sets of its content page. */
    @Test
    fun listsTheBoxsets() {
        val start = Start().launch("cfcapp://all-boxsets")
        assertTrue(start.screen is AllBoxsetsScreenFragment)
        assertEquals(2, start.activity.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter!!.itemCount)
        start.stop()
    }
}
