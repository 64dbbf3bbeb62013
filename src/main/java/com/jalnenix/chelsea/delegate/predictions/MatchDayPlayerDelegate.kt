/*
 * Binds one player cell inside the goal scorer arc by loading the player's photo and choosing a
 * background drawable from the roster. Its view holder exposes a selector view so the arc
 * decorator can find the view that marks the chosen player.
 */
package com.jalnenix.chelsea.delegate.predictions

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.view.arcview.ArcViewItemsDecorator
import com.jalnenix.common.image.FrescoModelLoadingImageView
import io.swagger.client.model.PredictionsGamePlayer
import kotlin.NoWhenBranchMatchedException
import kotlinx.android.extensions.LayoutContainer

class MatchDayPlayerDelegate : SimpleDelegate<PredictionsGamePlayer>(R.layout.delegate_match_day_player) {

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, item: PredictionsGamePlayer) {
        with(holder) {
            val playerImage = containerView.findViewById<FrescoModelLoadingImageView>(R.id.player_image)
            playerImage.imageModelLoadingManager.load(item.photo)
            val background = containerView.findViewById<ImageView>(R.id.player_background)
            // Roster order: main squad first, then academy
            background.setImageResource(
                when (item.roster.ordinal) {
                    0 -> R.drawable.background_main_squad_player
                    1 -> R.drawable.background_academy_player
                    else -> throw NoWhenBranchMatchedException()
                }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, view: View): SimpleDelegate.ViewHolder {
        // Returning PlayerViewHolder lets each cell satisfy the decorator's ItemSelectorViewHolder
        // interface.
        return PlayerViewHolder(view)
    }

    open class PlayerViewHolder(itemView: View) : SimpleDelegate.ViewHolder(itemView), LayoutContainer,
        ArcViewItemsDecorator.ItemSelectorViewHolder {

        /**
         * Looked up on each access rather than cached; it is null when the layout has no
         * player_selector view.
         */
        override val itemSelectorView: View? get() = itemView.findViewById<ImageView>(R.id.player_selector)
    }
}
