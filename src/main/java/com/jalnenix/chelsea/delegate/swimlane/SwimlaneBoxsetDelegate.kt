/*
 * Shows a FeaturedBoxsets entry as a titled row of boxset cards. Each holder owns an inner
 * delegates manager with one card delegate. The row's boxsets become that holder's items, and a
 * card click is reported together with the row it belongs to.
 */
package com.jalnenix.chelsea.delegate.swimlane

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chelseafc.the5thstand.R
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import io.swagger.client.model.Boxset
import io.swagger.client.model.FeaturedBoxsets

import kotlinx.android.synthetic.main.delegate_watch_swimlane_boxsets.*

class SwimlaneBoxsetDelegate(val onItemClick: (Boxset, FeaturedBoxsets) -> Unit) : BaseSwimlaneDelegate<FeaturedBoxsets, SwimlaneBoxsetDelegate.SwimlaneBoxsetHolder>(R.layout.delegate_watch_swimlane_boxsets) {
    override fun onCreateViewHolder(parent: ViewGroup, view: View): SwimlaneBoxsetHolder {
        return SwimlaneBoxsetHolder(view, onItemClick)
    }

    override fun onBindViewHolder(holder: SwimlaneBoxsetHolder, data: FeaturedBoxsets) {
        holder.data = data
        holder.setItems(data.boxsets)
        holder.watch_swimlane_title.text = data.title
        // The base bind runs last, after the row and its items are already set on the holder.
        super.onBindViewHolder(holder, data)
    }

    class SwimlaneBoxsetHolder(view: View, val onItemClick: (Boxset, FeaturedBoxsets) -> Unit) : SwimlaneHolder(view) {
        override val delegatesManager = DefaultDelegatesManager().apply {
            // The row is read when a card is clicked, so the click reports the row bound most
            // recently, and clicks are dropped while no row has been bound.
            addDelegate(SwimlaneBoxsetCardDelegate { item -> data?.let { onItemClick(item, it) } })
        }
        var data: FeaturedBoxsets? = null
        override val recyclerView: RecyclerView = watch_swimlane_recycler_view
    }
}
