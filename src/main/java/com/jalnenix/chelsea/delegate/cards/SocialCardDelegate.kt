/*
 * Binds a SocialCard to a row: author avatar, name and handle, network icon, an optional photo,
 * optional linked text and the relative post time. Taps on the row and on links in the text both
 * go to onClick with the card and the holder's adapter position. A tap on the whole row sends a
 * null link, while a link in the text sends that link. Each optional part is explicitly hidden
 * with gone when absent, so a reused row never keeps the previous card's handle, photo or text.
 */
package com.jalnenix.chelsea.delegate.cards

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.gone
import co.ix.chelsea.screens.common.ext.setText
import co.ix.chelsea.screens.common.ext.visible
import co.ix.chelsea.screens.common.view.SocialLinkMovementMethod
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.ext.setRelativeTimeSpanText
import io.swagger.client.model.ImageGeneric
import io.swagger.client.model.SocialCard
import io.swagger.client.model.SocialNetwork
import kotlinx.android.synthetic.main.delegate_social_card.*

class SocialCardDelegate(val onClick: (card: SocialCard, link: String?, adapterPosition: Int) -> Unit) :
        SimpleDelegate<SocialCard>(R.layout.delegate_social_card) {

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: SocialCard) {
        holder.itemView.setOnClickListener {
            // adapterPosition is read at click time, not at bind time, so it reflects where the
            // row is when tapped.
            onClick(data, null, holder.adapterPosition)
        }

        // Author pictures are loaded over HTTPS
        var cardDecoration: ImageGeneric? = data.author.picture as? ImageGeneric
        cardDecoration = cardDecoration?.copy(url = cardDecoration.url.replaceFirst("http://", "https://"))
        holder.account_logo.imageModelLoadingManager.load(cardDecoration ?: data.author.picture)
        holder.account_name.text = data.author.name

        // Networks not listed get resource 0, so no icon is shown.
        holder.social_network_icon.setImageResource(when (data.network) {
            SocialNetwork.FACEBOOK -> R.drawable.ic_facebook
            SocialNetwork.TWITTER -> R.drawable.ic_twitter
            SocialNetwork.INSTAGRAM -> R.drawable.ic_instagram
            SocialNetwork.YOUTUBE -> R.drawable.ic_youtube
            else -> 0
        })

        val account: String? = data.author.account
        if (account != null) {
            holder.account_handle.text = holder.itemView.resources.getString(R.string.commercial_at) + account
            visible(holder.account_handle)
        } else {
            gone(holder.account_handle)
        }
        val image = data.image
        if (image != null) {
            // Width over height, e.g. 1080x720 gives 1.5; a zero height yields 0f instead of
            // dividing by zero.
            holder.image.setAspectRatio((if (image.size.height != 0) image.size.width / image.size.height.toFloat() else 0f))
            holder.image.imageModelLoadingManager.load(image)
            visible(holder.image)
        } else {
            gone(holder.image)
        }
        val text = data.text
        if (text != null) {
            // Span offsets of non-Instagram posts are mapped from code points to char indexes
            holder.card_text.setText(text, data.network != SocialNetwork.INSTAGRAM) { link ->
                onClick(data, link, holder.adapterPosition)
            }
            holder.card_text.movementMethod = SocialLinkMovementMethod
            holder.card_text.isClickable = false
            holder.card_text.isLongClickable = false
            visible(holder.card_text)
        } else {
            gone(holder.card_text)
        }
        holder.social_post_time.setRelativeTimeSpanText(data.date)
    }
}
