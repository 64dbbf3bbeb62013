/*
 * Lays out boxset cards in a list: each bound card loads the boxset's DVD case image and sends
 * clicks to the callback passed to the constructor. Card width is fixed once, when a view holder
 * is created, from the screen size and two spacing dimensions, so binding new data never resizes a
 * card.
 */
package com.jalnenix.chelsea.screen.allboxsets.delegates

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.displayMetrics

import com.chelseafc.the5thstand.R
import com.jalnenix.common.image.FrescoModelLoadingImageView

import io.swagger.client.model.Boxset

import kotlin.math.round
import co.ix.chelsea.screens.common.ext.context

class BoxsetDelegate(
    val onBoxsetClick: (Boxset) -> Unit
) : SimpleDelegate<Boxset>(R.layout.delegate_watch_swimlane_boxset_card) {

    /**
     * A new click listener is set on every bind, so a recycled view reports the boxset it now
     * shows rather than the one it showed before.
     */
    override fun onBindViewHolder(holder: ViewHolder, data: Boxset) {
        holder.containerView
            .findViewById<FrescoModelLoadingImageView>(R.id.watch_swimlane_boxset_card)
            .imageModelLoadingManager.load(data.dvdCaseImage)
        holder.itemView.setOnClickListener { onBoxsetClick(data) }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val holder = super.onCreateViewHolder(parent)

        with(holder.itemView) {
            val lp = layoutParams

            with(holder.context) {
                val sidePadding = resources.getDimensionPixelSize(R.dimen.all_boxsets_items_side_spacing)
                val spaceBetweenItems = resources.getDimensionPixelSize(R.dimen.all_boxsets_items_spacing)

                val displayMetrics = this.displayMetrics()
                // Taking the smaller side keeps the width the same in portrait and landscape. For
                // example, with 1080 px, 16 px side padding and 8 px spacing the width is
                // round((1080 - 32 - 24) / 3) = 341.
                val minimumScreenSize = minOf(displayMetrics.widthPixels, displayMetrics.heightPixels)

                // Three cards fit across the narrower side of the screen
                lp.width = round((minimumScreenSize - (sidePadding * 2) - (3 * spaceBetweenItems)) / 3f).toInt()
            }
        }

        return holder
    }
}
