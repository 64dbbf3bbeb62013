/*
 * Shows a SwimlaneVideoItem as a titled row of video cards with an optional see-all control. The
 * holder's inner manager has one video card delegate, and the row's videos become its items. Card
 * clicks are forwarded along with the bound row, while see-all clicks go directly to onSeeAllClick
 * with that row.
 */
package com.jalnenix.chelsea.delegate.swimlane

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.ext.visible

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.model.VideoItem
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import kotlinx.android.synthetic.main.delegate_watch_swimlane_videos.*

class SwimlaneVideoDelegate(val onVideoClick: (VideoItem, SwimlaneVideoItem) -> Unit, val onSeeAllClick: (SwimlaneVideoItem) -> Unit) : BaseSwimlaneDelegate<SwimlaneVideoItem, SwimlaneVideoDelegate.SwimlaneVideosHolder>(R.layout.delegate_watch_swimlane_videos) {
    override fun onCreateViewHolder(parent: ViewGroup, view: View): SwimlaneVideosHolder {
        return SwimlaneVideosHolder(view, onVideoClick)
    }

    override fun onBindViewHolder(holder: SwimlaneVideosHolder, data: SwimlaneVideoItem) {
        holder.data = data
        holder.setItems(data.videos)
        holder.watch_swimlane_title.text = data.title
        holder.watch_swimlane_see_all.visible = data.showSeeAll
        // The listener is set even when the control is hidden, and each rebind replaces it so it
        // reports the current row.
        holder.watch_swimlane_see_all.setOnClickListener { onSeeAllClick(data) }
        super.onBindViewHolder(holder, data)
    }

    class SwimlaneVideosHolder(view: View, val onItemClick: (VideoItem, SwimlaneVideoItem) -> Unit) : SwimlaneHolder(view) {
        override val delegatesManager = DefaultDelegatesManager().apply {
            // The row is read at click time, and while it is null the click does nothing.
            addDelegate(SwimlaneVideoCardDelegate { item -> data?.let { onItemClick(item, it) } })
        }
        var data: SwimlaneVideoItem? = null
        override val recyclerView: RecyclerView = watch_swimlane_recycler_view
    }
}
