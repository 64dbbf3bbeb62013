/*
 * Binds any ContentCard into a list row. onBindViewHolder wires the row click, asks the
 * overridable loadImage to fill the image, and then fills the title, description, relative time
 * and comment count from the card. Subclasses choose the layout and can replace loadImage. Views
 * that a layout lacks are skipped through the safe calls.
 */
package com.jalnenix.chelsea.delegate.cards

import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.updateByComments
import co.ix.chelsea.screens.common.ext.gone
import co.ix.chelsea.screens.common.ext.visible
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.delegate.OnCardClickListener
import com.jalnenix.chelsea.ext.setRelativeTimeSpanText
import com.jalnenix.common.image.FrescoModelLoadingImageView
import io.swagger.client.model.ContentCard

/**
 * Base card delegate
 */
abstract class ContentCardDelegate<in T : ContentCard>(
    private val onCardClick: OnCardClickListener,
    @LayoutRes layoutRes: Int,
    private val isNeedDashForCommentsCount: Boolean = true
) : SimpleDelegate<ContentCard>(layoutRes) {

    override fun onBindViewHolder(holder: ViewHolder, data: ContentCard) {
        val vh = holder
        val card = data

        with(vh) {

            // adapterPosition is read inside the listener, so a click reports the row's position
            // when it is clicked, not when it was bound.
            itemView.setOnClickListener { onCardClick.onCardClick(card, adapterPosition) }

            loadImage(this, card as T)
            containerView.findViewById<TextView>(R.id.card_title)?.showTextIfHas(card.title)
            containerView.findViewById<TextView>(R.id.card_description)?.showTextIfHas(card.description)
            containerView.findViewById<TextView>(R.id.card_time)?.setRelativeTimeSpanText(card.date)
            containerView.findViewById<TextView>(R.id.card_comment_count)?.updateByComments(
                comments = card.comments?.commentsCount,
                isNeedDashForDefault = isNeedDashForCommentsCount
            ) { onCardClick.onCommentClick(card, adapterPosition) }
        }
    }

    fun TextView.showTextIfHas(text: String?) {
        this.text = text
        // Null and blank text both hide the view: null gives null != false, which is true, and "
        // " gives true; only text such as "Goal" gives false and is shown.
        if (text?.isBlank() != false) gone() else visible()
    }


    open fun loadImage(vh: ViewHolder, data: T) {
        vh.containerView.findViewById<FrescoModelLoadingImageView>(R.id.card_image)
            .imageModelLoadingManager.load(data.image)
    }
}
