/*
 * Binds a LivefyreCard to the social card layout, filling in the author's avatar, name and handle,
 * the network icon, the first attachment's thumbnail, a counter for the other attachments, the
 * body text and the relative post time. Each optional view is made visible or gone in both
 * branches of its check, so a recycled row does not keep another card's visibility. Taps on the
 * row and on the body text both call onClick with the card and a null event name.
 */
package com.jalnenix.chelsea.delegate.components

import android.view.View

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.gone
import co.ix.chelsea.screens.common.ext.visible
import co.ix.chelsea.screens.common.view.SocialLinkMovementMethod

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.ext.setRelativeTimeSpanText
import com.jalnenix.chelsea.model.LivefyreCard

import io.swagger.client.model.livefyre.Video

import kotlinx.android.synthetic.main.delegate_social_card.*
import co.ix.chelsea.screens.common.ext.resources

class LivefyreCardDelegate(private val onClick: (card: LivefyreCard, eventName: String?) -> Unit) : SimpleDelegate<LivefyreCard>(
    R.layout.delegate_social_card
) {
    /**
     * The work runs inside holder.run so the synthetic view ids resolve against the holder, and
     * the trailing Unit makes the expression body return Unit.
     */
    override fun onBindViewHolder(holder: ViewHolder, data: LivefyreCard) = holder
        .run {
            val card = data
            val clickListener = View.OnClickListener { onClick(card, null) }

            itemView.setOnClickListener(clickListener)

            val profilePhotoUrl = card.author.avatar
            if (profilePhotoUrl != null) {
                account_logo.loadImage(profilePhotoUrl)
                visible(account_logo)
            } else {
                gone(account_logo)
            }

            account_logo.visibility = when {
                card.author.avatar?.isNotBlank() == true -> {
                    account_logo.loadImage(card.author.avatar)
                    View.VISIBLE
                }
                else -> View.GONE
            }

            // A null or blank display name falls back to the handle, which may itself be null.
            account_name.text = if (!card.author.displayName.isNullOrBlank()) {
                card.author.displayName
            } else {
                card.author.handle
            }

            // Icon is picked by the network's position in its enum
            social_network_icon.setImageResource(
                when (card.network.ordinal) {
                    // Only ordinals 0, 1, 5 and 6 map to icons; any other ordinal passes resource
                    // 0, which leaves the icon empty.
                    0 -> R.drawable.ic_facebook
                    1 -> R.drawable.ic_twitter
                    5 -> R.drawable.ic_instagram
                    6 -> R.drawable.ic_youtube
                    else -> 0
                }
            )

            // A non-null handle is shown after the commercial_at string.
            val handle = card.author.handle
            if (handle != null) {
                account_handle.text =
                    "${this.resources.getString(R.string.commercial_at)}$handle"
                visible(account_handle)
            } else {
                gone(account_handle)
            }

            // The first attachment already appears as the thumbnail, so the counter shows only the
            // rest: 3 attachments display 2. With 0 or 1 attachments, the counter and gradient are
            // hidden.
            if (card.attachmentsCount > 1) {
                attachments_counter.text = this.resources.getString(
                    R.string.attachments_count_format,
                    (card.attachmentsCount - 1).toString()
                )
                visible(attachments_counter, attachments_gradient)
            } else {
                gone(attachments_counter, attachments_gradient)
            }

            val thumbnailUrl = card.firstAttachment?.thumbnailUrl
            if (card.firstAttachment != null && thumbnailUrl != null && thumbnailUrl.isNotBlank()) {
                val thumbnailWidth = card.firstAttachment?.thumbnailWidth
                val thumbnailHeight = card.firstAttachment?.thumbnailHeight
                image.setAspectRatio(
                    if (thumbnailWidth != null &&
                        thumbnailHeight != null
                    ) {
                        // toFloat avoids integer division: a 1280 by 720 thumbnail gives about
                        // 1.78. If either dimension is missing, the ratio falls back to a square
                        // 1.
                        thumbnailWidth / thumbnailHeight.toFloat()
                    } else {
                        1f
                    }
                )
                image.loadImage(card.firstAttachment?.thumbnailUrl)
                image.visibility = View.VISIBLE
                // The play icon is shown only when the first attachment is a Video.
                play_icon.visibility = when {
                    card.firstAttachment is Video -> View.VISIBLE
                    else -> View.GONE
                }
            } else {
                gone(image, play_icon)
            }

            val text = card.body
            if (text != null) {
                card_text.text = text
                card_text.movementMethod =
                    SocialLinkMovementMethod
                // The movement method lets the text view handle its own touches, so it also gets
                // the card's listener to keep taps on the text opening the card.
                card_text.setOnClickListener(clickListener)
                visible(card_text)
            } else {
                gone(card_text)
            }

            social_post_time.setRelativeTimeSpanText(card.date)
            Unit
        }
}
