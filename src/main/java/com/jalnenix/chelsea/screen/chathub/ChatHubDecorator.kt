/*
 * Spaces the chat hub list with a fixed gap between items and the same gap after the last item.
 * The trailing gap is dropped when the last item is a promo, so a promo ends flush with the list
 * edge.
 */
package com.jalnenix.chelsea.screen.chathub

import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.delegate.PromoItem
import com.jalnenix.common.base.ui.recycler.ItemMarginDecoration
import com.jalnenix.common.data.adapter.delegate.DelegateAdapter

class ChatHubDecorator(resources: Resources) : ItemMarginDecoration(
    borderMargin = 0,
    marginBetweenItems = resources.getDimensionPixelSize(R.dimen.chat_hub_items_margin),
    startEdgeMargin = 0,
    endEdgeMargin = resources.getDimensionPixelSize(R.dimen.chat_hub_items_margin)
) {
    override fun getEndEdgeMargin(adapter: RecyclerView.Adapter<*>): Int {
        val lastIndex = adapter.itemCount - 1
        // An adapter that is not a DelegateAdapter gives null here, which is not a PromoItem, so
        // the default end margin is used.
        return if ((adapter as? DelegateAdapter<*>)?.getItem(lastIndex) is PromoItem) {
            0
        } else {
            super.getEndEdgeMargin(adapter)
        }
    }
}
