/*
 * Wraps an inner list adapter, appends one loading row after its items and passes every other call
 * to the inner adapter. The row exists only while loadingViewEnabled is true and the inner list is
 * non-empty, or is empty with showLoadingViewWhenEmpty set. It is always the last position and has
 * the R.id.loading_view type. The loading delegate creates it, and it is never bound or recycled
 * through the inner adapter. Attaching to a RecyclerView registers the scroll listener, and
 * detaching removes it.
 */
package co.ix.chelsea.screens.common.view.paging

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.base.adapter.SimpleAdapterDelegate
import com.jalnenix.common.base.provider.SimpleDelegateItem

open class ListPagingAdapter(
    private val innerAdapter: ListDelegateAdapter<Any>,
    private val scrollListener: RecyclerViewOnScrollPageListener,
    private val loadingViewItem: SimpleDelegateItem = SimpleDelegateItem(R.layout.chelsea_item_loading_indicator),
    private val loadingViewDelegate : SimpleAdapterDelegate = SimpleAdapterDelegate(R.layout.chelsea_item_loading_indicator),
    private val showLoadingViewWhenEmpty: Boolean = false
    ) : ListDelegateAdapter<Any>() {

    /**
     * A plain property: changing it sends no notification, but row count and types follow it on
     * the next query.
     */
    var loadingViewEnabled = true

    /**
     * Inner and outer positions match because the loading row comes after every inner item.
     */
    override fun getItem(position: Int): Any = if (getItemViewType(position) != R.id.loading_view) innerAdapter.getItem(position) else loadingViewItem

    override fun getItemCount() = innerAdapter.itemCount.let {
        // Example: 10 inner items with the row enabled give 11 rows. With 0 inner items the count
        // is 0, or 1 if showLoadingViewWhenEmpty is set.
        if ((it > 0 || showLoadingViewWhenEmpty) && loadingViewEnabled) it + 1 else it
    }

    override fun getItemId(position: Int): Long = when {
        // Without stable ids, and for the loading row, the base id is used.
        !hasStableIds() -> super.getItemId(position)
        getItemViewType(position) == R.id.loading_view -> super.getItemId(position)
        else -> innerAdapter.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int = when {
        (!loadingViewEnabled || position != itemCount - 1) -> innerAdapter.getItemViewType(position)
        else -> R.id.loading_view
    }

    override fun getItems(): List<Any> = innerAdapter.items
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        innerAdapter.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType != R.id.loading_view) innerAdapter.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        R.id.loading_view -> loadingViewDelegate.onCreateViewHolder(parent)
        else -> innerAdapter.onCreateViewHolder(parent, viewType)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        innerAdapter.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(scrollListener)
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean = innerAdapter.onFailedToRecycleView(holder)
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) = innerAdapter.onViewAttachedToWindow(holder)
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) = innerAdapter.onViewDetachedFromWindow(holder)

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder.itemViewType != R.id.loading_view)innerAdapter.onViewRecycled(holder)
    }

    override fun setHasStableIds(hasStableIds: Boolean) {
        // Applied to both adapters so they agree on whether ids are stable.
        super.setHasStableIds(hasStableIds)
        innerAdapter.setHasStableIds(hasStableIds)
    }

    override fun setItems(items: Collection<Any>) {
        innerAdapter.setItems(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (holder.itemViewType != R.id.loading_view) innerAdapter.onBindViewHolder(holder, position, payloads)
    }

    override fun setItems(items: Collection<Any>, diffResult: DiffUtil.DiffResult) {
        // Example: going from 0 to 5 inner items with showLoadingViewWhenEmpty false changes the
        // loading rows from 0 to 1, so the full refresh is taken.
        val loadingRows = itemCount - innerAdapter.itemCount
        innerAdapter.setItems(items, diffResult)
        // The diff knows only the inner items, so a loading row that comes or goes with them
        // needs a full change.
        if (itemCount - innerAdapter.itemCount == loadingRows) diffResult.dispatchUpdatesTo(this) else notifyDataSetChanged()
    }

}
