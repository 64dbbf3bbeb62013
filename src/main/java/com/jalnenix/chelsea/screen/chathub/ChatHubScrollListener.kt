/*
 * On every scroll callback, finds the last fully visible item and reports its position to the
 * presenter.
 */
package com.jalnenix.chelsea.screen.chathub

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ChatHubScrollListener(
    private val presenter: ChatHubContract.Presenter
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Only LinearLayoutManager and its subclasses are handled. With any other layout manager,
        // scrolling reports nothing.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return

        val position = layoutManager.findLastCompletelyVisibleItemPosition()

        // NO_POSITION means no item is fully visible, and it is not passed on.
        if (position != RecyclerView.NO_POSITION) {
            presenter.onCompletelyVisibleItemUpdated(position)
        }
    }
}
