/*
 * Wraps an inner delegate adapter and appends one loading-indicator row after its items. Every
 * count, view type, bind and lifecycle call goes either to the inner adapter or to the loading
 * delegate. The loading row shows when loadingViewEnabled is set and the inner list is non-empty
 * or showLoadingViewWhenEmpty is true. It always sits last, so inner indices pass through
 * unchanged. Attaching registers the scroll listener and detaching removes it, and item lists are
 * set through this wrapper so that notifications reach the adapter the RecyclerView observes.
 */
package com.jalnenix.chelsea.view.paging

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.base.adapter.SimpleAdapterDelegate
import com.jalnenix.common.base.provider.AutoValue_SimpleDelegateItem
import com.jalnenix.common.base.provider.SimpleDelegateItem

@SuppressWarnings("TooManyFunctions")
class ListPagingAdapter(
	private val innerAdapter: ListDelegateAdapter<Any>,
	private val scrollListener: RecyclerViewOnScrollPageListener,
	private val loadingViewItem: SimpleDelegateItem =
		AutoValue_SimpleDelegateItem(R.layout.chelsea_item_loading_indicator),
	private val loadingViewDelegate: SimpleAdapterDelegate =
		SimpleAdapterDelegate(R.layout.chelsea_item_loading_indicator),
	private val showLoadingViewWhenEmpty: Boolean = false
) : ListDelegateAdapter<Any>() {

	/**
	 * Read on every getItemCount and getItemViewType call; when false, positions map one-to-one
	 * onto the inner adapter.
	 */
	var loadingViewEnabled: Boolean = true

	/**
	 * Excludes the loading row, so its size can be one less than getItemCount.
	 */
	override fun getItems(): List<Any> = innerAdapter.items

	override fun getItem(position: Int): Any {
		return if (getItemViewType(position) != R.id.loading_view) {
			innerAdapter.getItem(position)
		} else {
			loadingViewItem
		}
	}

	override fun getItemCount(): Int {
		val itemCount = innerAdapter.itemCount
		// With 5 inner items and the row enabled the count is 6; with 0 items and no
		// showLoadingViewWhenEmpty it is 0, so an empty list shows no indicator.
		return if (itemCount > 0 || showLoadingViewWhenEmpty) {
			if (loadingViewEnabled) itemCount + 1 else itemCount
		} else {
			itemCount
		}
	}

	override fun getItemId(position: Int): Long {
		return if (!hasStableIds()) {
			super.getItemId(position)
		} else if (getItemViewType(position) != R.id.loading_view) {
			innerAdapter.getItemId(position)
		} else {
			super.getItemId(position)
		}
	}

	override fun getItemViewType(position: Int): Int {
		// With 6 rows, position 5 is the loading row and positions 0 to 4 go to the inner adapter
		// unchanged.
		return if (loadingViewEnabled && position == itemCount - 1) {
			R.id.loading_view
		} else {
			innerAdapter.getItemViewType(position)
		}
	}

	override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
		innerAdapter.onAttachedToRecyclerView(recyclerView)
		recyclerView.addOnScrollListener(scrollListener)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// The loading holder has a fixed layout and takes no data.
		if (holder.itemViewType != R.id.loading_view) {
			innerAdapter.onBindViewHolder(holder, position)
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
		if (holder.itemViewType != R.id.loading_view) {
			innerAdapter.onBindViewHolder(holder, position, payloads)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return if (viewType != R.id.loading_view) {
			innerAdapter.onCreateViewHolder(parent, viewType)
		} else {
			// Loading holders come only from loadingViewDelegate, which is why recycling skips
			// them for the inner adapter.
			loadingViewDelegate.onCreateViewHolder(parent)
		}
	}

	override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
		innerAdapter.onDetachedFromRecyclerView(recyclerView)
		recyclerView.removeOnScrollListener(scrollListener)
	}

	override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
		return innerAdapter.onFailedToRecycleView(holder)
	}

	override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
		innerAdapter.onViewAttachedToWindow(holder)
	}

	override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
		innerAdapter.onViewDetachedFromWindow(holder)
	}

	override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
		if (holder.itemViewType != R.id.loading_view) {
			innerAdapter.onViewRecycled(holder)
		}
	}

	override fun setHasStableIds(hasStableIds: Boolean) {
		// Both flags are set together because getItemId reads this wrapper's flag before asking
		// the inner adapter.
		super.setHasStableIds(hasStableIds)
		innerAdapter.setHasStableIds(hasStableIds)
	}

	override fun setItems(items: Collection<Any>) {
		innerAdapter.setItems(items)
		// A full refresh also covers the loading row appearing or vanishing.
		notifyDataSetChanged()
	}

	override fun setItems(items: Collection<Any>, diffResult: DiffUtil.DiffResult) {
		// Taken before the update: an empty inner list (row hidden) gaining 10 items changes this
		// from 0 to 1, which forces notifyDataSetChanged.
		val loadingRows = itemCount - innerAdapter.itemCount
		innerAdapter.setItems(items, diffResult)
		// Dispatched to this wrapper, since the RecyclerView observes it rather than innerAdapter.
		// Inner indices match because the loading row comes last; a loading row that comes or
		// goes with the inner items needs a full change.
		if (itemCount - innerAdapter.itemCount == loadingRows) diffResult.dispatchUpdatesTo(this) else notifyDataSetChanged()
	}
}
