/*
 * Shows a player card's image as an item in a selector list. Its custom view holder gives
 * ArcViewItemsDecorator the selector view of each item. The image view is looked up on each bind,
 * and the selector view each time the property is read.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.view.arcview.ArcViewItemsDecorator
import com.jalnenix.common.image.FrescoModelLoadingImageView
import io.swagger.client.model.PersonCard
import kotlinx.android.extensions.LayoutContainer

class PlayerSelectorDelegate : SimpleDelegate<PersonCard>(R.layout.delegate_bg_selector_item) {

    /**
     * The custom holder is created here so that the decorator can reach itemSelectorView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, view: View): ViewHolder =
        PlayerSelectorViewHolder(view)

    override fun onBindViewHolder(holder: ViewHolder, data: PersonCard) {
        with(holder) {
            // Loads the card's image into the background view, which is found again on every bind.
            data.let {
                containerView
                        .findViewById<FrescoModelLoadingImageView>(R.id.background_image)
                        .imageModelLoadingManager
                        .load(it.image)
            }
        }
    }

    open class PlayerSelectorViewHolder(itemView: View) : ViewHolder(itemView), LayoutContainer, ArcViewItemsDecorator.ItemSelectorViewHolder {
        /**
         * The getter runs a new findViewById each time and returns null if the layout has no
         * background_selector view.
         */
        override val itemSelectorView: View? get() = itemView.findViewById<ImageView>(R.id.background_selector)
    }
}
