/*
 * Supplies per-item start and end margins for the all-episodes list: a video item gets half the
 * between-videos spacing on each side, so two neighbouring videos add up to the full gap. Any
 * other item, any adapter that is not a DelegateAdapter, and the last video's end side use
 * defaultMarginBetweenItems instead.
 */
package com.jalnenix.chelsea.screen.boxsetvideo.tabs.allepisodes.decoration

import android.content.res.Resources

import androidx.recyclerview.widget.RecyclerView

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.boxset.item.BoxsetVideoItemWrapper
import com.jalnenix.common.base.ui.recycler.ItemMarginDecoration
import com.jalnenix.common.data.adapter.delegate.DelegateAdapter

class BoxsetVideoAllEpisodesScreenItemsDecoration(resources: Resources) :
    ItemMarginDecoration(
        0,
        resources.getDimensionPixelOffset(R.dimen.boxset_video_screen_items_margin)
    ) {

    /**
     * Halved because each gap is shared by two items; a 16px dimension gives 8px per side, and
     * integer division turns an odd 15px into 7 per side.
     */
    val marginBetweenVideoItems: Int =
        resources.getDimensionPixelOffset(R.dimen.boxset_video_screen_margin_between_video_items) / 2

    override fun getStartMargin(adapter: RecyclerView.Adapter<*>, position: Int): Int =
        if ((adapter as? DelegateAdapter<*>)?.getItem(position) is BoxsetVideoItemWrapper) {
            marginBetweenVideoItems
        } else {
            defaultMarginBetweenItems
        }

    override fun getEndMargin(adapter: RecyclerView.Adapter<*>, position: Int): Int =
        when (val item = (adapter as? DelegateAdapter<*>)?.getItem(position)) {
            is BoxsetVideoItemWrapper -> when {
                // The last video closes the run with the default margin rather than a half gap.
                item.isLast -> defaultMarginBetweenItems
                else -> marginBetweenVideoItems
            }
            else -> defaultMarginBetweenItems
        }
}
