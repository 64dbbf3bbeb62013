/*
 * Reports the position of the last fully visible card to the presenter's follow analytics delegate
 * on each scroll step, so the same position can be reported many times.
 */
package com.jalnenix.chelsea.screen.follow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FollowScreenRecyclerViewOnScrollListener(
    private val presenter: FollowScreenPresenter
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val layoutManager = recyclerView.layoutManager

        // Other layout managers are ignored, so nothing is reported unless the list uses a
        // LinearLayoutManager or a subclass of it.
        if (layoutManager is LinearLayoutManager) {

            val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()

            // NO_POSITION (-1) is returned when no item is completely visible, for example while a
            // single card taller than the list fills it, and it is not passed on.
            if (lastVisiblePosition != RecyclerView.NO_POSITION) {
                presenter.followAnalyticsDelegate.onCompletelyVisibleItemUpdated(
                    lastVisiblePosition
                )
            }
        }
    }
}
