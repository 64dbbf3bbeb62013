package com.jalnenix.chelsea.delegate.cards

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.ActivityModule_ProvideArticleDecorationFactory

import io.swagger.client.model.VideoCard

import kotlinx.android.synthetic.main.delegate_watch_topics_video_card.*

class WatchTopicsVideoCardDelegate(private val onVideoItemClick: (VideoCard) -> Unit,
	private val onCommentClick: (VideoCard) -> Unit
) : SimpleDelegate<VideoCard>(R.layout.delegate_watch_topics_video_card) {

	override fun onBindViewHolder(holder: ViewHolder, data: VideoCard) {
		with(holder) {
			video_item_thumbnail.imageModelLoadingManager.load(data.image)
			watch_topics_video_item_title.text = data.title
			ActivityModule_ProvideArticleDecorationFactory.setRoundedDuration(
				watch_topics_item_duration,
				ActivityModule_ProvideArticleDecorationFactory.getContext(this).getString(R.string.boxset_video_duration_format),
				data.duration)
			// Comment taps go to onCommentClick with this card, separate from the whole-item click
			// below.
			ActivityModule_ProvideArticleDecorationFactory.updateByComments(watch_topics_video_item_comments_count, data.comments, true) {
				onCommentClick.invoke(data)
			}
			// Reset on every bind so a recycled view never keeps the previous card.
			itemView.setOnClickListener { onVideoItemClick.invoke(data) }
		}
	}
}
