/*
 * Prepares the chat's RecyclerView in one call: a reversed linear layout, the adapter, three
 * scroll listeners and the messages decorator, all taken from the constructor.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.chelsea.view.ChatMessagesDecorator
import com.jalnenix.chelsea.view.paging.RecyclerViewVerticalScrollOffsetThresholdListener
import com.jalnenix.chelsea.view.paging.SwipeOnScrollPageListener
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

/**
 * The layoutManager must be a LinearLayoutManager, or configure throws ClassCastException on its
 * first line.
 */
class ChatRecyclerViewConfiguration(
    private val layoutManager: RecyclerView.LayoutManager,
    private val adapter: RecyclerView.Adapter<*>,
    private val swipeOnScrollPageListener: SwipeOnScrollPageListener,
    private val offsetThresholdListener: RecyclerViewVerticalScrollOffsetThresholdListener,
    private val itemVisibilityListener: ChatItemVisibilityListener,
    private val chatMessagesDecorator: ChatMessagesDecorator
) : RecyclerViewConfiguration {

    /**
     * Call once per RecyclerView: each call adds the listeners and the decorator again, so a
     * second call would register each of them twice.
     */
    override fun configure(recyclerView: RecyclerView) {
        (layoutManager as LinearLayoutManager).reverseLayout = true
        // reverseLayout is set on the injected instance before it is attached, so adapter position
        // 0 is laid out at the bottom edge.
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(adapter)
        // All three scroll listeners receive every scroll event, called in this order.
        recyclerView.addOnScrollListener(swipeOnScrollPageListener)
        recyclerView.addOnScrollListener(offsetThresholdListener)
        recyclerView.addOnScrollListener(itemVisibilityListener)
        // The decorator is added after the adapter and listeners and applies to every item in the
        // list.
        recyclerView.addItemDecoration(chatMessagesDecorator)
    }
}
