/*
 * Binds a video card into a media list row: image, title, description, relative publish time and
 * comment count. A tap on the row goes to the play callback, and the comment count gets a callback
 * that reports to the card listener.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.media

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import co.ix.chelsea.screens.common.showTextIfHas
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.visible
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.delegate.OnCardClickListener
import com.jalnenix.chelsea.ext.setRelativeTimeSpanText
import com.jalnenix.common.image.FrescoModelLoadingImageView
import io.swagger.client.model.VideoCard
import co.ix.chelsea.screens.common.ext.updateByComments

class MediaVideoCardDelegate(
    private val onCardClick: OnCardClickListener,
    private val onPlayVideoClicked: (VideoCard) -> Unit
) : SimpleDelegate<VideoCard>(R.layout.delegate_media_video_card) {

    override fun onBindViewHolder(holder: ViewHolder, data: VideoCard) {
        val card = data

        (holder.containerView.findViewById<FrescoModelLoadingImageView>(R.id.card_image).layoutParams as ConstraintLayout.LayoutParams).apply {
            // Margins are zeroed on every bind, so the image sits flush whatever the layout file
            // sets.
            setMargins(0, 0, 0, 0)
        }


        // A tap anywhere on the row plays the video through the callback given at construction.
        holder.itemView.setOnClickListener { onPlayVideoClicked(card) }

        holder.containerView.findViewById<FrescoModelLoadingImageView>(R.id.card_image)
            .imageModelLoadingManager.load(card.image)

        holder.containerView.findViewById<TextView>(R.id.card_title).showTextIfHas(card.title.orEmpty())

        holder.containerView.findViewById<TextView>(R.id.card_description).showTextIfHas(card.description)

        // A missing flag counts as true, so the date shows unless the card explicitly hides it.
        val isPublishDateVisible = card.showPublishDate ?: true

        holder.containerView.findViewById<TextView>(R.id.card_time).visible = isPublishDateVisible

        holder.containerView.findViewById<TextView>(R.id.card_time)
            .setRelativeTimeSpanText(card.date)

        holder.containerView.findViewById<TextView>(R.id.card_comment_count).run {
            // The date visibility is also passed along, and the tap reports the holder's current
            // adapter position rather than one captured at bind time.
            this.updateByComments(
                card.comments?.commentsCount,
                isPublishDateVisible
            ) { onCardClick.onCommentClick(card, holder.adapterPosition) }
        }
    }

}
