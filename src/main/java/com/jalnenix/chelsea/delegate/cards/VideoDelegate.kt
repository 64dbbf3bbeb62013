/*
 * Binds a video card item to a card that shows its image, title, description, relative time and
 * comment count, and sends taps to the card click listener. Tapping the image creates an inline
 * VideoPlayerView on demand. The player gets analytics and debug settings, is added to
 * video_card_layout and constrained over the image, and is then handed with the video to
 * onPlayInlineVideoClick. Its play event calls onVideoPlaying. The click guard keeps at most one
 * player per card, and onViewRecycled calls removePlayerView on that player when the row is
 * recycled.
 */
package com.jalnenix.chelsea.delegate.cards

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.children
import co.ix.chelsea.screens.common.ext.visible

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.delegate.OnCardClickListener
import com.jalnenix.chelsea.ext.setRelativeTimeSpanText
import com.jalnenix.chelsea.screen.follow.delegate.VideoCardDelegateItem
import com.jalnenix.chelsea.view.video.VideoPlayerView

import com.longtailvideo.jwplayer.core.a.b.i
import com.longtailvideo.jwplayer.events.PlayEvent
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents

import io.swagger.client.model.VideoCard

import kotlinx.android.synthetic.main.delegate_video.*
import kotlinx.android.synthetic.main.delegate_video.view.*
import co.ix.chelsea.screens.common.ext.updateByComments
import co.ix.chelsea.screens.common.showTextIfHas

class VideoDelegate(
	private val onCardClick: OnCardClickListener,
	private val onPlayInlineVideoClick: (VideoCard, VideoPlayerView) -> Unit,
	private val onVideoPlaying: () -> Unit,
	private val userEngagementAnalytics: UserEngagementAnalytics,
	private val brazeAnalytics: BrazeAnalytics,
	private val debuggableSettings: DebuggableSettings
) : SimpleDelegate<VideoCardDelegateItem>(R.layout.delegate_video) {

	override fun onBindViewHolder(holder: ViewHolder, data: VideoCardDelegateItem) {

		// The adapter position is read when the tap happens, not when the row is bound, so a row
		// that has moved still reports where it is now.
		holder.itemView.setOnClickListener { onCardClick.onCardClick(data.video, holder.adapterPosition) }

		holder.card_image?.apply { imageModelLoadingManager.load(data.image) }

		holder.card_title?.let { it.showTextIfHas(data.video.title) }
		holder.card_description?.let { it.showTextIfHas(data.video.description) }
		holder.card_time?.setRelativeTimeSpanText(data.video.date)
		holder.card_comment_count?.let {
			// A tap on the comment count goes to onCommentClick, while a tap anywhere else on the
			// card goes to onCardClick.
			it.updateByComments(data.video.comments?.commentsCount, true) { onCardClick.onCommentClick(data.video, holder.adapterPosition) }
		}

		holder.card_image.setOnClickListener {
			val videoCardLayout = holder.video_card_layout
			// Only attach an inline player if the card doesn't already contain one
			if (videoCardLayout.children
					.none { it is VideoPlayerView }
			) {
				val myLazy = VideoPlayerView.adsManager

				// The player gets its mode, analytics and debug settings before it is attached, so
				// they are already in place when onPlayInlineVideoClick receives it.
				val videoPlayerView =
					VideoPlayerView(holder.itemView.context).apply {
						setPlayerMode(VideoPlayerView.Mode.INLINE)
						setupAnalytics(data.videoAnalyticsConfiguration)
						setUserEngagementAnalytics(userEngagementAnalytics)
						setBrazeAnalytics(brazeAnalytics)
						setDebuggableSettings(debuggableSettings)
					}

				// ConstraintSet addresses views only by id, so the new player needs a fresh unique
				// id before it can be connected.
				val generateViewId = View.generateViewId()
				videoPlayerView.id = generateViewId
				// A width and height of zero mean match-constraint inside ConstraintLayout, so the
				// four connections below set the player's size. It starts hidden.
				videoPlayerView.layoutParams = FrameLayout.LayoutParams(0, 0)
				videoPlayerView.visible = false
				// Registers a listener under i.PLAY whose onPlay forwards to onVideoPlaying.
				videoPlayerView.t.a(i.PLAY,
					object : VideoPlayerEvents.OnPlayListener {
						override fun onPlay(event: PlayEvent) {
							onVideoPlaying.invoke()
						}
					})
				holder.video_card_layout.addView(videoPlayerView)

				val constraintSet = ConstraintSet()
				// Cloning first keeps the constraints of the existing children, so applyTo only
				// adds the player's constraints.
				constraintSet.clone(holder.video_card_layout)
				// The player spans the full layout width and matches the image's top and bottom,
				// so it covers the image area.
				constraintSet.connect(
					generateViewId,
					ConstraintSet.START,
					holder.video_card_layout.id,
					ConstraintSet.START,
					0)
				constraintSet.connect(
					generateViewId,
					ConstraintSet.END,
					holder.video_card_layout.id,
					ConstraintSet.END,
					0)
				constraintSet.connect(
					generateViewId,
					ConstraintSet.BOTTOM,
					holder.card_image.id,
					ConstraintSet.BOTTOM,
					0)
				constraintSet.connect(
					generateViewId,
					ConstraintSet.TOP,
					holder.card_image.id,
					ConstraintSet.TOP,
					0)
				constraintSet.applyTo(holder.video_card_layout)

				onPlayInlineVideoClick.invoke(data.video, videoPlayerView)
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, view: View): ViewHolder {

		val holder = super.onCreateViewHolder(parent, view)
		val cardImageView = holder.card_image
		val height = cardImageView.layoutParams as ConstraintLayout.LayoutParams
		// Locks the image to a 16:9 aspect ratio and removes its start and end margins, while
		// keeping its top and bottom margins.
		height.dimensionRatio = "16:9"
		height.setMargins(0, height.topMargin, 0, height.bottomMargin)

		return super.onCreateViewHolder(parent, view)
	}

	/**
	 * Only the first player found is removed, which matches the one-player-per-card guard in the
	 * image click handler.
	 */
	override fun onViewRecycled(holder: ViewHolder) {
		super.onViewRecycled(holder)
		(0 until holder.itemView.video_card_layout.childCount)
			.map { holder.itemView.video_card_layout.getChildAt(it) }
			.filterIsInstance<VideoPlayerView>()
			.firstOrNull()
			?.removePlayerView()
	}

}
