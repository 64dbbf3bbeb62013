/*
 * Binds one supporters club card, first sizing it and then filling title, location, logo and
 * abbreviation from SupportersClubData. A lone club fills the parent's width; otherwise the card
 * is narrowed so the next card peeks in from the edge. Taps go back through the callback given at
 * construction.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import android.view.ViewGroup
import android.widget.TextView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import com.jalnenix.common.image.FrescoModelLoadingImageView
import co.ix.chelsea.screens.common.ext.resources

class SupporterClubDelegate(
        private val onClubClicked: (SupportersClubData) -> Unit
) : SimpleDelegate<SupportersClubData>(R.layout.delegate_full_profile_sc_delegate) {

    override fun onBindViewHolder(holder: ViewHolder, data: SupportersClubData) {
        val clubItem = data

        (holder.itemView.layoutParams
                .apply { width = getClubItemWidth(holder, clubItem.isSingleItem) })
                .run { holder.itemView.layoutParams = this }

        holder.itemView.findViewById<TextView>(R.id.full_profile_sc_title).text = clubItem.title
        holder.itemView.findViewById<TextView>(R.id.full_profile_sc_location).text = clubItem.location

        holder.itemView.findViewById<FrescoModelLoadingImageView>(R.id.full_profile_club_logo_image)
                .imageModelLoadingManager.load(clubItem.image)

        holder.itemView.findViewById<TextView>(R.id.full_profile_club_abbr).text = clubItem.clubAbbr

        // The listener is replaced on each bind, so a recycled view reports the club it currently
        // shows.
        holder.itemView.setOnClickListener { onClubClicked(clubItem) }
    }

    /**
     * Returns MATCH_PARENT for a single club; otherwise subtracts the peek width, the horizontal
     * margin and one item spacing from the shorter screen side.
     */
    private fun getClubItemWidth(holder: ViewHolder, isSingleItem: Boolean): Int {
        return if (isSingleItem) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            val resources = holder.resources
            val itemHorizontalMargin = resources.getDimensionPixelSize(R.dimen.full_profile_sc_items_horizontal_margin)
            val itemSpacing = resources.getDimensionPixelSize(R.dimen.full_profile_sc_items_spacing)
            val partiallyVisibleItemWidth = resources.getDimensionPixelSize(R.dimen.full_profile_sc_items_partially_visible_item_width)

            val displayMetrics = resources.displayMetrics
            // Using the shorter side gives the same width in either orientation; e.g. a 1080x1920
            // screen with 60, 16 and 8 px dimens gives 1080-60-16-8 = 996.
            Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) - partiallyVisibleItemWidth - itemHorizontalMargin - itemSpacing
        }
    }
}
