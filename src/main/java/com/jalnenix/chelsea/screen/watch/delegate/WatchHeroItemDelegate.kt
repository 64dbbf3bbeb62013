/*
 * Binds one carousel page by loading its card's image and sending taps anywhere on the page to the
 * callback.
 */
package com.jalnenix.chelsea.screen.watch.delegate

import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import io.swagger.client.model.WatchHeroCard
import kotlinx.android.synthetic.main.delegate_watch_hero_enhanced_item.view.*

class WatchHeroItemDelegate(private val onCardClick: (WatchHeroCard) -> Unit) : SimpleDelegate<WatchHeroCard>(R.layout.delegate_watch_hero_enhanced_item) {

    override fun onBindViewHolder(holder: ViewHolder, data: WatchHeroCard) = with(holder) {
        val watchHeroCard = data
        containerView.watch_hero_item_image.imageModelLoadingManager.load(watchHeroCard.image)
        // The whole page view is the tap target, not only the image.
        containerView.setOnClickListener { onCardClick(watchHeroCard) }
    }

}
