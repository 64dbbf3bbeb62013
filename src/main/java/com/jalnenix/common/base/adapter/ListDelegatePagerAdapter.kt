/*
 * Builds ViewPager pages from list items through the same delegates a RecyclerView adapter uses:
 * the delegates manager picks a delegate by the view type of the position and item, and that
 * delegate creates and binds a ViewHolder. That holder is the page key the pager keeps, so
 * destroyItem and isViewFromObject cast it back to reach its itemView.
 */
package com.jalnenix.common.base.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.RecyclerViewAdapterDelegate

/**
 * [PagerAdapter] whose pages are made and bound by the same delegates a [ListDelegateAdapter]
 * uses. Callers change [items] in place and then call notifyDataSetChanged, which rebuilds every
 * page.
 */
@Suppress("UNCHECKED_CAST")
open class ListDelegatePagerAdapter<T : Any>(
    private val delegatesManager: AdapterDelegatesManager
) : PagerAdapter() {

    val items: MutableList<T> = mutableListOf()

    override fun getCount(): Int = items.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = items[position]
        val delegate = delegatesManager.getDelegateFor(delegatesManager.getViewTypeFor(position, item))
            as RecyclerViewAdapterDelegate<Any, RecyclerView.ViewHolder>
        val holder = delegate.onCreateViewHolder(container)
        delegate.onBindViewHolder(holder, item)
        // The view is added before the holder is returned so that the pager can match it through
        // isViewFromObject.
        container.addView(holder.itemView)
        return holder
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView((`object` as RecyclerView.ViewHolder).itemView)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean =
        (`object` as RecyclerView.ViewHolder).itemView === view

    /**
     * POSITION_NONE tells the pager that no page keeps its place, so notifyDataSetChanged destroys
     * and re-instantiates every page.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
