/*
 * Fills a delegate_related_news_card row from a RelatedNewsDelegateItem: image, title, content
 * type and relative date go into the holder's views, and a tap hands the item to onClick.
 */
package com.jalnenix.chelsea.delegate.cards

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.showTextIfHas
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.ext.setRelativeTimeSpanText
import kotlinx.android.synthetic.main.delegate_related_news_card.*

class RelatedNewsCardDelegate(val onClick: (RelatedNewsDelegateItem) -> Unit) : SimpleDelegate<RelatedNewsDelegateItem>(R.layout.delegate_related_news_card) {
    override fun onBindViewHolder(holder: ViewHolder, data: RelatedNewsDelegateItem) {
        // Reset on each bind so a recycled row reports the item it now shows.
        holder.itemView.setOnClickListener { onClick(data) }
        holder.delegate_video_slider_card_image.imageModelLoadingManager.load(data.image)
        holder.delegate_video_slider_card_text.showTextIfHas(data.title)
        holder.delegate_related_news_card_type.showTextIfHas(data.contentType)
        holder.delegate_related_news_card_date.setRelativeTimeSpanText(data.date)
    }
}
