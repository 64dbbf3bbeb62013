/*
 * Fills one video card in a swimlane row with the video's image and title, showing the title only
 * when the item asks for it, and reports clicks on the whole card.
 */
package com.jalnenix.chelsea.delegate.swimlane

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.visible

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.model.VideoItem

import kotlinx.android.synthetic.main.delegate_watch_swimlane_video_card.view.*

class SwimlaneVideoCardDelegate(val onVideoClick: (VideoItem) -> Unit) : BaseSwimlaneCardDelegate<SwimlaneVideoCardItem>(R.layout.delegate_watch_swimlane_video_card) {
    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: SwimlaneVideoCardItem) {
        holder.containerView.watch_swimlane_video_card.imageModelLoadingManager.load(data.video.image)
        holder.containerView.watch_swimlane_video_card_title.text = data.video.title
        holder.containerView.watch_swimlane_video_card_title.visible = data.showTitle

        // Each bind replaces the listener, so a recycled card reports its current video.
        holder.itemView.setOnClickListener { onVideoClick(data.video) }
    }
}
