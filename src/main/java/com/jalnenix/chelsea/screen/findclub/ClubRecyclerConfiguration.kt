/*
 * Installs the given layout manager and adapter on a RecyclerView and attaches a PagerSnapHelper
 * so scrolling settles on one item. Each time scrolling becomes idle, it tells the presenter which
 * adapter position sits in the snapped slot.
 */
package com.jalnenix.chelsea.screen.findclub

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

class ClubRecyclerConfiguration(
    val layoutManager: RecyclerView.LayoutManager,
    val adapter: RecyclerView.Adapter<*>,
    val presenter: FindClubScreenContract.Presenter
) : RecyclerViewConfiguration {

    override fun configure(recyclerView: RecyclerView) {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)
        // Reports the club snapped into place once scrolling stops
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // findSnapView returns null when the layout manager has no views to snap to,
                    // so nothing is reported for an empty list.
                    val centerView = snapHelper.findSnapView(recyclerView.layoutManager)
                    if (centerView != null) {
                        val position = recyclerView.getChildAdapterPosition(centerView)
                        presenter.onScrolledToClub(position)
                    }
                }
            }
        })
    }

}
