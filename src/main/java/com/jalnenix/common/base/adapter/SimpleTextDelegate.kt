package com.jalnenix.common.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.common.base.provider.StringDelegateItemInt
import com.jalnenix.common.data.adapter.delegate.RecyclerViewAdapterDelegate

/**
 * Shows a string item in the TextView [textViewId] of [layoutRes]. As in [SimpleAdapterDelegate],
 * the layout resource is the view type: an item matches when its delegateViewType equals it.
 */
open class SimpleTextDelegate(
    private val layoutRes: Int,
    private val textViewId: Int
) : RecyclerViewAdapterDelegate<StringDelegateItemInt, SimpleTextDelegate.ViewHolder>() {

    override fun suitFor(position: Int, data: Any): Boolean =
        data is StringDelegateItemInt && data.delegateViewType == layoutRes

    override fun onBindViewHolder(holder: ViewHolder, data: StringDelegateItemInt) {
        holder.itemView.findViewById<TextView>(textViewId).text = data.value
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
