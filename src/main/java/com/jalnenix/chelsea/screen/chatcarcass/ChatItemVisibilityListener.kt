/*
 * Reports the visible item range to the chat presenter after each scroll event of the list it is
 * attached to.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.ext.visibleItemsRange

class ChatItemVisibilityListener(
    private val presenter: ChatContract.Presenter<*>
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // When visibleItemsRange is null, the event is dropped and the presenter is not called.
        val (first, last) = recyclerView.visibleItemsRange ?: return
        presenter.onVisibleItemRangeChanged(first, last)
    }
}
