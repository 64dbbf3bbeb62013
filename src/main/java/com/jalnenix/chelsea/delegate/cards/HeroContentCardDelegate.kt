/*
 * Binds a HeroCard into the hero layout. It sends card and comment clicks to the listener with the
 * underlying Card, loads the image and sets the title's bottom margin by whether comments exist.
 * It then fills the text, time and count, and shows the video icon for video cards. Unlike the
 * base card delegate, the comment count defaults to no dash.
 */
package com.jalnenix.chelsea.delegate.cards

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.updateByComments
import co.ix.chelsea.screens.common.ext.visible
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.delegate.OnCardClickListener
import com.jalnenix.chelsea.ext.setRelativeTimeSpanText
import com.jalnenix.common.image.FrescoModelLoadingImageView
import io.swagger.client.model.VideoCard

class HeroContentCardDelegate(
    private val onCardClick: OnCardClickListener,
    private val isNeedDashForCommentsCount: Boolean = false
) : SimpleDelegate<HeroCard>(R.layout.delegate_content_hero_card) {

    override fun suitFor(viewType: Int, data: Any): Boolean = (data is HeroCard)

    override fun onBindViewHolder(holder: ViewHolder, data: HeroCard) {
        val vh = holder
        val card = data

        with(vh) {

            // Both click paths report position 0 rather than the adapter position.
            itemView.setOnClickListener { onCardClick.onCardClick(card.card, 0) }

            containerView.findViewById<FrescoModelLoadingImageView>(R.id.card_image)
                .imageModelLoadingManager.load(card.image)

            val titleParams = (containerView.findViewById<TextView>(R.id.card_title).layoutParams
                    as ViewGroup.MarginLayoutParams)

            // With no comments object, the title gets the horizontal_margin dimension below it;
            // with one, its bottom margin is 0.
            val noCommentsBottomMargin = if (card.comments == null) {
                containerView.findViewById<TextView>(R.id.card_title)
                    .resources.getDimensionPixelSize(R.dimen.horizontal_margin)
            } else 0

            titleParams.setMargins(
                titleParams.leftMargin,
                titleParams.topMargin,
                titleParams.rightMargin,
                noCommentsBottomMargin
            )


            // Assigning the params back makes the view apply the changed margin, because editing
            // the object alone does not request a new layout.
            containerView.findViewById<TextView>(R.id.card_title).apply { layoutParams = titleParams }

            containerView.findViewById<TextView>(R.id.card_title)?.showTextIfHas(card.title)
            containerView.findViewById<TextView>(R.id.card_description)?.showTextIfHas(card.description)
            containerView.findViewById<TextView>(R.id.card_time)?.setRelativeTimeSpanText(card.date)
            containerView.findViewById<TextView>(R.id.card_comment_count)?.updateByComments(
                comments = card.comments?.commentsCount,
                isNeedDashForDefault = isNeedDashForCommentsCount
            ) { onCardClick.onCommentClick(card.card, 0) }

            // isVisible false sets the icon to GONE, so for non-video cards the icon takes no
            // space.
            containerView.findViewById<ImageView>(R.id.card_video_icon).isVisible = card.card is VideoCard
        }
    }

    fun TextView.showTextIfHas(text: String?) {
        this.text = text
        // Null or blank text hides the view through the visible property.
        this.visible = !text.isNullOrBlank()
    }
}
