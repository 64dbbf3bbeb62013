/*
 * Supplies per-position margins for a chat RecyclerView. Chat messages at either end of the list
 * get the chat padding dimension on both sides. A message directly after a bottom-message item
 * gets that padding on its end side. Everything else falls back to the superclass's
 * defaultMarginBetweenItems.
 */
package com.jalnenix.chelsea.view

import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.model.chat.ChatMessage
import com.jalnenix.chelsea.screen.chatcarcass.delegates.ChatBottomMessageDelegateItem
import com.jalnenix.common.base.ui.recycler.ItemMarginDecoration
import com.jalnenix.common.data.adapter.delegate.DelegateAdapter

class ChatMessagesDecorator(resources: Resources) : ItemMarginDecoration(0, 0) {

    private val topBottomMargin = resources.getDimensionPixelOffset(R.dimen.chat_message_padding_top_bottom)

    override fun getStartMargin(adapter: RecyclerView.Adapter<*>, position: Int): Int =
        if (isFirstOrLastMessageAt(adapter, position)) {
            topBottomMargin
        } else {
            defaultMarginBetweenItems
        }

    override fun getEndMargin(adapter: RecyclerView.Adapter<*>, position: Int): Int =
        if (isFirstOrLastMessageAt(adapter, position)
            || position - 1 >= 0 && getItem(adapter, position - 1) is ChatBottomMessageDelegateItem && getItem(adapter, position) is ChatMessage
        ) {
            topBottomMargin
        } else {
            defaultMarginBetweenItems
        }

    private fun isFirstOrLastMessageAt(adapter: RecyclerView.Adapter<*>, position: Int) =
        getItem(adapter, position) is ChatMessage && (position == 0 || position == adapter.itemCount - 1)

    private fun getItem(adapter: RecyclerView.Adapter<*>, position: Int): Any? {
        val delegateAdapter = adapter as? DelegateAdapter<*>
        // Adapters that are not a DelegateAdapter yield null, so no type check matches and default
        // margins apply.
        return delegateAdapter?.getItem(position)
    }
}
