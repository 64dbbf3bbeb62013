/*
 * Binds one boxset video row: its thumbnail, title and formatted duration, a comment count with
 * its own click handler, and an activated state that mirrors the wrapper's selection. Tapping the
 * row reports the video through onVideoItemClick. A partial bind with the IS_SELECTED payload only
 * refreshes the activated state, so a change of selection does not reload the thumbnail or the
 * text.
 */
package com.jalnenix.chelsea.screen.boxset.delegate

import android.content.res.Resources
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.model.VideoItem
import com.jalnenix.chelsea.screen.boxset.item.BoxsetVideoItemWrapper
import kotlinx.android.synthetic.main.delegate_boxset_video_item.view.*
import co.ix.chelsea.screens.common.ext.setRoundedDuration
import co.ix.chelsea.screens.common.ext.updateByComments

class BoxsetVideoItemDelegate(
	resources: Resources,
	val onVideoItemClick: (videoItem: VideoItem) -> Unit,
	val onCommentClick: (videoItem: VideoItem) -> Unit
) : SimpleDelegate<BoxsetVideoItemWrapper>(R.layout.delegate_boxset_video_item) {

	/**
	 * The template is read from resources once, on the first bind, and then reused for every row.
	 */
	private val videoDurationTemplate: String by lazy {
		resources.getString(R.string.boxset_video_duration_format)
	}

	override fun onBindViewHolder(vh: ViewHolder, data: BoxsetVideoItemWrapper) {
		val videoItem: VideoItem = data.videoItem

		vh.containerView.boxset_video_item_thumbnail.imageModelLoadingManager.load(videoItem.image)

		vh.containerView.boxset_video_item_title.text = videoItem.title

		vh.containerView.boxset_video_item_duration.setRoundedDuration(videoDurationTemplate, videoItem.duration
		)

		// The count is null whenever the card, its comments or the count itself is missing.
		vh.containerView.boxset_video_item_comments_count.updateByComments(videoItem.card?.comments?.commentsCount, true
		) {
			onCommentClick(videoItem)
		}

		vh.itemView.isActivated = data.isSelected
		vh.itemView.setOnClickListener { onVideoItemClick(videoItem) }
	}

	override fun onBindViewHolder(vh: ViewHolder, data: BoxsetVideoItemWrapper, payloads: List<Any>) {
		if (payloads.isEmpty()) {
			onBindViewHolder(vh, data)
		} else if (payloads.contains("IS_SELECTED")) {
			vh.itemView.isActivated = data.isSelected
		}
	}
}
