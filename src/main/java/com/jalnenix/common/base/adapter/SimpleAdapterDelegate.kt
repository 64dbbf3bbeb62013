/*
 * Adapter delegate for static rows: it claims items that are SimpleDelegateItemInt whose
 * delegateViewType equals its layout resource, inflates that layout, and optionally makes the
 * whole row call one click callback. Subclasses bind data by overriding the typed
 * onBindViewHolder, which does nothing by default.
 */
package com.jalnenix.common.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.common.base.provider.SimpleDelegateItemInt
import com.jalnenix.common.data.adapter.delegate.RecyclerViewAdapterDelegate

open class SimpleAdapterDelegate(
        private val layoutRes: Int,
        private val onItemClick: (() -> Unit)? = null
) : RecyclerViewAdapterDelegate<Any, RecyclerView.ViewHolder>() {

    override fun suitFor(position: Int, data: Any): Boolean {
        return data is SimpleDelegateItemInt && data.delegateViewType == layoutRes
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, items: Any) {
        onBindViewHolder(viewHolder as ViewHolder, items as SimpleDelegateItemInt)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder as ViewHolder
    }

    open fun onBindViewHolder(holder: ViewHolder, data: SimpleDelegateItemInt) {

    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return ViewHolder(view).apply {
            // Without a callback the row gets no click listener at all.
            onItemClick ?: return@apply
            itemView.setOnClickListener { onItemClick.invoke() }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
