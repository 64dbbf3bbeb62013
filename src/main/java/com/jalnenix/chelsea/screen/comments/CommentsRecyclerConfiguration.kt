/*
 * Applies a prepared layout manager, adapter and two scroll listeners to a RecyclerView in one
 * call, so the screen only has to pass its list view.
 */
package com.jalnenix.chelsea.screen.comments

import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.view.paging.RecyclerViewOnScrollPageListener
import com.jalnenix.chelsea.view.paging.SwipeOnScrollPageListener
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

class CommentsRecyclerConfiguration constructor(
        private val layoutManager: RecyclerView.LayoutManager,
        private val adapter: RecyclerView.Adapter<*>,
        private val onScrollListener: RecyclerViewOnScrollPageListener,
        private val swipeOnScrollPageListener: SwipeOnScrollPageListener
) : RecyclerViewConfiguration {

    override fun configure(recyclerView: RecyclerView) {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // addOnScrollListener appends rather than replaces, so both listeners stay active
        // together; calling configure twice on the same view attaches each listener twice.
        recyclerView.addOnScrollListener(onScrollListener)
        recyclerView.addOnScrollListener(swipeOnScrollPageListener)
    }
}
