/*
 * Binds a VideoCard to the watch-topics row: thumbnail, title, duration formatted with
 * setRoundedDuration and the boxset_video_duration_format string, and comment count. A tap on the
 * comment count calls onCommentClick, and a tap anywhere else on the row calls onVideoItemClick.
 * Both pass the card itself, with no adapter position.
 */
package com.jalnenix.chelsea.delegate.cards

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R

import io.swagger.client.model.VideoCard

import kotlinx.android.synthetic.main.delegate_watch_topics_video_card.*
import co.ix.chelsea.screens.common.ext.setRoundedDuration
import co.ix.chelsea.screens.common.ext.updateByComments
import co.ix.chelsea.screens.common.ext.context

class WatchTopicsVideoCardDelegate(private val onVideoItemClick: (VideoCard) -> Unit,
	private val onCommentClick: (VideoCard) -> Unit
) : SimpleDelegate<VideoCard>(R.layout.delegate_watch_topics_video_card) {

	override fun onBindViewHolder(holder: ViewHolder, data: VideoCard) {
		with(holder) {
			video_item_thumbnail.imageModelLoadingManager.load(data.image)
			watch_topics_video_item_title.text = data.title
			watch_topics_item_duration.setRoundedDuration(
				this.context.getString(R.string.boxset_video_duration_format),
				data.duration)
			// A null comment count is still passed on to updateByComments, which decides how to
			// show it.
			watch_topics_video_item_comments_count.updateByComments(data.comments?.commentsCount, true) {
				onCommentClick.invoke(data)
			}
			itemView.setOnClickListener { onVideoItemClick.invoke(data) }
		}
	}
}
