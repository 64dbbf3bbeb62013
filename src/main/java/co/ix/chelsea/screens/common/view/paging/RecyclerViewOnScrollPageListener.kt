/*
 * Calls the callback whenever a scroll along the list's orientation leaves the last adapter
 * position visible. It can fire again on each scroll while that position stays visible.
 */
package co.ix.chelsea.screens.common.view.paging

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewOnScrollPageListener(
    private val lastItemVisibleListener: OnRecyclerViewLastItemVisibleListener
): RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // A layout manager that is not a LinearLayoutManager makes this cast throw.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        if (if (layoutManager.orientation != LinearLayoutManager.VERTICAL) dx != 0 else dy != 0) {
            val itemCount = layoutManager.itemCount
            val lastItemVisiblePosition = layoutManager.findLastVisibleItemPosition()
            if (itemCount > 0 && lastItemVisiblePosition == itemCount - 1) {
                lastItemVisibleListener.onScrollLastItemVisible()
            }
        }
    }
}
