package com.jalnenix.chelsea.screen.allboxsets

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.Start
import com.jalnenix.chelsea.screen.boxset.BoxsetScreenFragment
import com.jalnenix.chelsea.screen.boxsetvideo.BoxsetVideoScreenFragment
import com.jalnenix.chelsea.screen.boxsetvideo.tabs.allepisodes.BoxsetVideoAllEpisodesScreenFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AllBoxsetsScreenTest {

    /** All box sets lists the box sets; one opens its page (hero, list title, episodes, related box sets), and an episode its video page with all the episodes. */
    @Test
    fun listsTheBoxsetsAndPlaysAnEpisode() {
        val start = Start().launch("cfcapp://all-boxsets")
        assertTrue(start.screen is AllBoxsetsScreenFragment)
        val boxsets = start.activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        assertEquals(2, boxsets.adapter!!.itemCount)
        // A holder exists only for rows already laid out, and the first row is.
        boxsets.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // settle() lets the looper run until the next screen shows; if another screen shows, the
        // cast fails.
        val boxset = start.settle().screen as BoxsetScreenFragment
        val list = boxset.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        assertEquals(5, list.adapter!!.itemCount)
        // Row 2 may be off screen, so the list scrolls there and settles before its holder is
        // looked up.
        list.scrollToPosition(2)
        start.settle(1000).run { list.findViewHolderForAdapterPosition(2)!!.itemView.performClick() }
        val video = start.settle().screen as BoxsetVideoScreenFragment
        // The episodes tab is a child fragment of the video page, and single() fails unless
        // exactly one is attached.
        val episodes = video.childFragmentManager.fragments.filterIsInstance<BoxsetVideoAllEpisodesScreenFragment>().single()
        assertEquals(3, episodes.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.adapter!!.itemCount)
        start.stop()
    }

    /** A box set's share action offers the installed apps its sharing link, in the chooser. */
    @Test
    fun boxsetIsSharedThroughTheChooser() {
        // The messenger is installed before launch, so the share chooser has an app to offer.
        val start = Start().installMessenger().launch("cfcapp://all-boxsets")
        start.activity.findViewById<RecyclerView>(R.id.recycler_view)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        start.settle()
        // Robolectric sends the click to the activity's options-menu handler.
        shadowOf(start.activity).clickMenuItem(R.id.menu_share)
        assertTrue(start.shared().getStringExtra(Intent.EXTRA_TEXT)!!.contains("share/boxsets/inside-cobham"))
        start.stop()
    }
}
