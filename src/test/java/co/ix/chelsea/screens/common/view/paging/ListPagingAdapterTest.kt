/*
 * Checks that a paging wrapper around a delegate list adapter keeps its row count consistent with
 * RecyclerView when its items are swapped with a precomputed diff. The test fills the wrapper,
 * forces a layout, then empties it with a diff. After each change, it counts the laid-out
 * children, so any extra row the wrapper adds must appear and disappear with the items.
 */
package co.ix.chelsea.screens.common.view.paging

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.base.adapter.SimpleAdapterDelegate
import com.jalnenix.common.base.provider.SimpleDelegateItem
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ListPagingAdapterTest {

    /** A paged list emptied with a diff loses its loading row with its items, and lays out again without an inconsistency. */
    @Test
    fun aListEmptiedWithADiffDropsItsLoadingRow() {
        val inner = ListDelegateAdapter<Any>(DefaultDelegatesManager().apply { addDelegate(SimpleAdapterDelegate(R.layout.delegate_divider)) })
        // The last-item-visible listener does nothing, because this test only counts rows and
        // never acts on page requests.
        val adapter = ListPagingAdapter(inner, RecyclerViewOnScrollPageListener(object : OnRecyclerViewLastItemVisibleListener {
            override fun onScrollLastItemVisible() = Unit
        }))
        // setup() drives the activity to resumed, so it has a window to host the list.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        val rows = listOf(SimpleDelegateItem(R.layout.delegate_divider), SimpleDelegateItem(R.layout.delegate_divider))
        // Two rows go in with no diff, and the wrapper adds one row of its own, which gives the
        // three children checked below.
        adapter.setItems(rows)
        // The looper never runs here, so only this explicit pass makes childCount show the
        // adapter's rows.
        layOut(list)
        assertEquals(3, list.childCount)
        // No old item matches a new one and the new list is empty, so the diff holds only the
        // removal of both old rows.
        adapter.setItems(emptyList(), DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = rows.size
            override fun getNewListSize() = 0
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = false
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = false
        }))
        layOut(list)
        // Zero children means the wrapper's own row went out along with the two items.
        assertEquals(0, list.childCount)
    }

    private fun layOut(list: RecyclerView) {
        // LinearLayoutManager only creates children that fit the space, so the three expected rows
        // must fit within 800 pixels of exact height.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 800)
    }
}
