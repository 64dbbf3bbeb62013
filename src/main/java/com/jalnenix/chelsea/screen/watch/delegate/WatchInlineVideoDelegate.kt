/*
 * Binds a video card in a list: its title, a "see more" link and a preview image that turns into
 * an inline video player when tapped. The player is created only on that tap, placed inside the
 * card's constraint container over the image, and given the delegate's analytics and debug
 * settings. Playback and navigation are left to the host through the constructor callbacks. When
 * the row is recycled, any player found in the container gets removePlayerView called on it.
 */
package com.jalnenix.chelsea.screen.watch.delegate

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.children
import com.chelseafc.the5thstand.R
import com.longtailvideo.jwplayer.core.a.b.i
import com.longtailvideo.jwplayer.events.PlayEvent
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.screen.follow.delegate.VideoCardDelegateItem
import com.jalnenix.chelsea.view.video.VideoPlayerView
import com.jalnenix.common.image.FrescoModelLoadingImageView
import io.swagger.client.model.VideoCard
import co.ix.chelsea.screens.common.ext.context

/**
 * The constructor lambdas let the host react to the card. The analytics objects and debug settings
 * passed in here are handed to every player this delegate creates.
 */
class WatchInlineVideoDelegate(
    val onSeeMoreClick: (VideoCard) -> Unit,
    val onPlayInlineVideoClick: (VideoCard, VideoPlayerView) -> Unit,
    val onVideoPlaying: () -> Unit,
    val userEngagementAnalytics: UserEngagementAnalytics,
    val brazeAnalytics: BrazeAnalytics,
    val debuggableSettings: DebuggableSettings
) : SimpleDelegate<VideoCardDelegateItem>(R.layout.delegate_watch_video) {

    /**
     * Listeners are set again on each bind, so a recycled holder's clicks always refer to the
     * current item's video.
     */
    override fun onBindViewHolder(holder: ViewHolder, data: VideoCardDelegateItem) {
        holder.containerView.findViewById<TextView>(R.id.watch_video_card_title).text = data.video.title
        holder.containerView.findViewById<TextView>(R.id.watch_video_card_see_more).setOnClickListener {
            onSeeMoreClick.invoke(data.video)
        }

        holder.containerView.findViewById<FrescoModelLoadingImageView>(R.id.watch_video_card_image).apply {
            // Uses the item's own image and falls back to the video's image when that is null.
            imageModelLoadingManager.load(data.image ?: data.video.image)
            setOnClickListener {
                val layout = holder.containerView.findViewById<ConstraintLayout>(R.id.watch_inline_video_container)
                // A second tap while a player is already in the container returns early, so this
                // path adds at most one player per container.
                val hasWatchInlineVideo = layout.children.any { it is VideoPlayerView }
                if (hasWatchInlineVideo) {
                    return@setOnClickListener
                }

                VideoPlayerView(holder.context).apply {
                    playerMode = VideoPlayerView.Mode.INLINE
                    // ConstraintSet links views by id, so the new player needs a real id before
                    // the connect calls below.
                    val id = View.generateViewId()
                    this.id = id

                    setupAnalytics(data.videoAnalyticsConfiguration)
                    this.setUserEngagementAnalytics(this@WatchInlineVideoDelegate.userEngagementAnalytics)
                    this.setBrazeAnalytics(this@WatchInlineVideoDelegate.brazeAnalytics)
                    this.setDebuggableSettings(this@WatchInlineVideoDelegate.debuggableSettings)

                    // The listener ignores the PlayEvent and calls onVideoPlaying each time it
                    // fires.
                    t.a(i.PLAY, object: VideoPlayerEvents.OnPlayListener{
                        override fun onPlay(event: PlayEvent?) {
                            onVideoPlaying.invoke()
                        }

                    })

                    // In a ConstraintLayout, a width and height of 0 mean match constraints, so
                    // the four connections below set the player's size.
                    holder.containerView.findViewById<ConstraintLayout>(R.id.watch_inline_video_container)
                        .addView(this, ViewGroup.LayoutParams(0, 0))
                    // Pin the player over the card image, spanning the container's width
                    val set = ConstraintSet().apply {
                        // Cloning first keeps the other children's current constraints, which
                        // would otherwise be lost when the set is applied to the container.
                        clone(holder.containerView.findViewById<ConstraintLayout>(R.id.watch_inline_video_container))
                        connect(id, ConstraintSet.START, holder.containerView.findViewById<ConstraintLayout>(R.id.watch_inline_video_container).id, ConstraintSet.START, 0)
                        connect(id, ConstraintSet.END, holder.containerView.findViewById<ConstraintLayout>(R.id.watch_inline_video_container).id, ConstraintSet.END, 0)
                        connect(id, ConstraintSet.BOTTOM, holder.containerView.findViewById<ImageView>(R.id.watch_video_card_image).id, ConstraintSet.BOTTOM, 0)
                        connect(id, ConstraintSet.TOP, holder.containerView.findViewById<ImageView>(R.id.watch_video_card_image).id, ConstraintSet.TOP, 0)
                    }
                    set.applyTo(holder.containerView.findViewById(R.id.watch_inline_video_container))
                    // The host is called only after the player is attached and constrained. It
                    // receives the card's video and the player to act on.
                    onPlayInlineVideoClick.invoke(data.video, this)
                }
            }
        }
    }

    /**
     * Looks up only the first VideoPlayerView in the container. If the image was never tapped,
     * there is none and nothing is called.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        val videoPlayer =
            holder.itemView.findViewById<ConstraintLayout>(R.id.watch_inline_video_container).children.filterIsInstance<VideoPlayerView>().firstOrNull()
        videoPlayer?.removePlayerView()
    }
}
