package com.jalnenix.common.data.adapter.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView-specific delegate that allows to inflate view and bind view with data to the
 * items of concrete type with the corresponding view type.
 *
 * @param T the type items of adapter can hold.
 * @param H the type of RecyclerView.ViewHolder that delegate operates with.
 */
abstract class RecyclerViewAdapterDelegate<T, H : RecyclerView.ViewHolder> {

    /**
     * Returns true, if the data element with the specified position and data is related to the
     * corresponding items of the adapter, false otherwise.
     */
    abstract fun suitFor(position: Int, data: Any): Boolean

    /**
     * Binds data to view holder.
     */
    open fun onBindViewHolder(holder: H, data: T, payloads: List<Any>) = onBindViewHolder(holder, data)

    /**
     * Binds data to view holder.
     */
    abstract fun onBindViewHolder(holder: H, data: T)

    /**
     * Called when recycling an existing view.
     * Corresponds to RecyclerView.Adapter#onViewRecycled(ViewHolder) method.
     */
    open fun onViewRecycled(holder: H) {}

    /**
     * Called when RecyclerView needs a new RecyclerView.ViewHolder of the given type to
     * represent an item.
     */
    abstract fun onCreateViewHolder(parent: ViewGroup): H
}
