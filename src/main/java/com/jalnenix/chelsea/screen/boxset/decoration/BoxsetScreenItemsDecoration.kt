/*
 * Supplies start and end margins for each row of the boxset screen list, choosing them by the kind
 * of item the DelegateAdapter holds at that position. Titles, video items and all other items get
 * different spacing, and video items also depend on their first and last flags. An adapter that is
 * not a DelegateAdapter yields a null item and falls back to the default margin.
 */
package com.jalnenix.chelsea.screen.boxset.decoration

import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.boxset.item.BoxsetVideoItemWrapper
import com.jalnenix.common.base.provider.StringDelegateItem
import com.jalnenix.common.base.ui.recycler.ItemMarginDecoration
import com.jalnenix.common.data.adapter.delegate.DelegateAdapter

class BoxsetScreenItemsDecoration(resources: Resources) :
	ItemMarginDecoration(0, resources.getDimensionPixelOffset(R.dimen.boxset_screen_items_margin), 0) {

	/**
	 * Halved so that this end margin and the first video's start margin add up to the full
	 * title-to-list dimension; for example, 24px gives 12 + 12, and an odd value loses a pixel to
	 * integer division.
	 */
	val marginAfterTitle = resources.getDimensionPixelOffset(R.dimen.boxset_screen_margin_between_title_and_list) / 2

	val marginBetweenVideoItems = resources.getDimensionPixelOffset(R.dimen.boxset_screen_margin_between_video_items) / 2

	val marginBeforeFirstVideoItem = marginAfterTitle

	override fun getEndMargin(adapter: RecyclerView.Adapter<*>, position: Int): Int {
		when (val delegateItem = (adapter as? DelegateAdapter<*>)?.getItem(position)) {
			is StringDelegateItem -> return marginAfterTitle

			is BoxsetVideoItemWrapper -> {
				val videoItem: BoxsetVideoItemWrapper = delegateItem
				// The last video ends with the default margin instead of half of the gap between
				// videos.
				return if (videoItem.isLast) {
					defaultMarginBetweenItems
				} else {
					marginBetweenVideoItems
				}
			}

			else -> return defaultMarginBetweenItems
		}
	}

	override fun getStartMargin(adapter: RecyclerView.Adapter<*>, position: Int): Int {
		val delegateItem = (adapter as? DelegateAdapter<*>)?.getItem(position)

		if (delegateItem is BoxsetVideoItemWrapper) {
			return if (delegateItem.isFirst) {
				marginBeforeFirstVideoItem
			} else {
				marginBetweenVideoItems
			}
		}

		return defaultMarginBetweenItems
	}
}
