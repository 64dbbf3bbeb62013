package com.jalnenix.chelsea.delegate.swimlane

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.displayMetrics

import com.chelseafc.the5thstand.R
import co.ix.chelsea.screens.common.ext.context

/**
 * Base delegate class for cards to be used in swimlanes. Handles size calculation for cards depending on screen size.
 * How it works: the side margins of the first and last items and the margins between items are subtracted from
 * the shorter side of the screen (width or height). The result is divided by [itemsOnScreen].
 */
abstract class BaseSwimlaneCardDelegate<T : Any>(layoutRes: Int, val itemsOnScreen: Int = 3) :
        SimpleDelegate<T>(layoutRes) {

    open fun calculateItemWidth(context: Context): Int {
        val firstItemMargin = context.resources.getDimensionPixelSize(R.dimen.watch_swimlane_card_items_first_item_side_margin)
        val midItemsMargin = context.resources.getDimensionPixelSize(R.dimen.watch_swimlane_card_items_margin_between_items)
        val lastItemMargin = context.resources.getDimensionPixelSize(R.dimen.watch_swimlane_card_items_last_item_side_margin)
        val metrics = context.displayMetrics()
        // Using the shorter screen side keeps the card width the same in portrait and landscape.
        val scrollableSpace = (Math.min(metrics.widthPixels, metrics.heightPixels) - lastItemMargin - firstItemMargin)

        // Example: 1080x1920 screen, side margins 48 each, gap 24, three items: (984 - 72) / 3 =
        // 304 px. The division truncates, and itemsOnScreen must be non-zero.
        return (scrollableSpace - midItemsMargin * itemsOnScreen) / itemsOnScreen
    }

    /**
     * The width is fixed once at creation and is kept by recycled holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
            super.onCreateViewHolder(parent).apply {
                val width = calculateItemWidth(context)
                itemView.layoutParams.width = width
            }

}
