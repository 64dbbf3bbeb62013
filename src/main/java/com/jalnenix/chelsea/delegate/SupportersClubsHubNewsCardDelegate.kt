/*
 * Binds a supporters club news item into the shared related-news card layout. The image, title,
 * content type and relative date are filled in, and a tap passes the item to onClick.
 */
package com.jalnenix.chelsea.delegate

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.ext.setRelativeTimeSpanText

import io.swagger.client.model.SupportersClubNewsItem

import kotlinx.android.synthetic.main.delegate_related_news_card.*
import co.ix.chelsea.screens.common.showTextIfHas

class SupportersClubsHubNewsCardDelegate(val onClick: (SupportersClubNewsItem) -> Unit) : SimpleDelegate<SupportersClubNewsItem>(R.layout.delegate_related_news_card) {
    override fun onBindViewHolder(holder: ViewHolder, data: SupportersClubNewsItem) {
        holder.itemView.setOnClickListener {
            onClick.invoke(data)
        }
        holder.delegate_video_slider_card_image.imageModelLoadingManager.load(data.image)
        // The ids come from the reused layout, so the title goes into a view whose id names the
        // video slider card.
        holder.delegate_video_slider_card_text.showTextIfHas(data.title)
        holder.delegate_related_news_card_type.showTextIfHas(data.contentType)
        // The date is shown as a span of time relative to now rather than as a fixed date.
        holder.delegate_related_news_card_date.setRelativeTimeSpanText(data.date)
    }
}
