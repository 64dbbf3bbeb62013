/*
 * Wraps a paging list adapter so rows that contain a swipe layout open one at a time. The init
 * block puts the item manager in single-open mode and routes its change notices back to this
 * adapter's notifyItemChanged. Each bind then hands the row and its position to the manager so the
 * open state follows the position.
 */
package com.jalnenix.chelsea.view.swipeadapter

import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.view.paging.ListPagingAdapter
import co.ix.chelsea.screens.common.view.paging.RecyclerViewOnScrollPageListener
import com.chelseafc.the5thstand.R
import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.util.Attributes
import com.jalnenix.chelsea.view.paging.ChelseaSwipeItemManager
import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.base.adapter.SimpleAdapterDelegate
import com.jalnenix.common.base.provider.SimpleDelegateItem

class SwipeListPagingAdapter(
	innerAdapter: ListDelegateAdapter,
	private val itemManager: ChelseaSwipeItemManager,
	scrollListener: RecyclerViewOnScrollPageListener,
	loadingViewItem: SimpleDelegateItem = SimpleDelegateItem(R.layout.chelsea_item_loading_indicator),
	loadingViewDelegate: SimpleAdapterDelegate = SimpleAdapterDelegate(R.layout.chelsea_item_loading_indicator),
	isAutoLoadingEnabled: Boolean = false
) : ListPagingAdapter(innerAdapter, scrollListener, loadingViewItem, loadingViewDelegate, isAutoLoadingEnabled) {

	init {
		itemManager.mode = Attributes.Mode.Single
		itemManager.setOnItemChangeListener(this::notifyItemChanged)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		super.onBindViewHolder(holder, position)
		// Rows without a view of id swipe_layout skip this block, so plain rows and loading rows
		// bind as usual.
		holder.itemView.findViewById<SwipeLayout>(R.id.swipe_layout)?.apply {
			showMode = SwipeLayout.ShowMode.LayDown
			itemManager.bindSwipeLayout(holder.itemView, position)
			requestLayout()
		}
	}
}
