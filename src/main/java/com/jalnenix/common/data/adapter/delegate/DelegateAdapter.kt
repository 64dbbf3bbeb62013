package com.jalnenix.common.data.adapter.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * [RecyclerView.Adapter]-subclass that is able to operate with [RecyclerViewAdapterDelegate] inside.
 *
 * @param T the type items of adapter can hold
 */
@Suppress("UNCHECKED_CAST")
abstract class DelegateAdapter<T : Any> : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Constructor that init [DelegateAdapter] without a delegates manager.
     */
    constructor()

    /**
     * Constructor that init [DelegateAdapter] with specified [AdapterDelegatesManager].
     */
    constructor(delegatesManager: AdapterDelegatesManager?) {
        this.delegatesManager = delegatesManager
    }

    /**
     * Manager of adapter delegates, inflaters of corresponding views and binders of corresponding data models.
     */
    var delegatesManager: AdapterDelegatesManager? = null

    /**
     * Returns the data item in adapter with the specified position.
     */
    abstract fun getItem(position: Int): T

    /**
     * Returns adapter delegate from [delegatesManager] for the specified [viewType].
     */
    fun getAdapterDelegate(viewType: Int): RecyclerViewAdapterDelegate<Any, RecyclerView.ViewHolder>? {
        // Type arguments are erased, so this cast yields null only when no manager is set.
        return delegatesManager?.getDelegateFor(
            viewType
        ) as? RecyclerViewAdapterDelegate<Any, RecyclerView.ViewHolder>
    }

    override fun getItemViewType(position: Int): Int {
        // Every item must match some delegate, and the manager must be set before the list asks
        // for view types.
        val delegatesManager = delegatesManager ?: throw AdapterDelegatesManagerNotSetException()
        return delegatesManager.getViewTypeFor(position, getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegatesManager
            .takeIf { it != null }
            ?.getDelegateFor(viewType)
            ?.onCreateViewHolder(parent)
            ?: throw AdapterDelegatesManagerNotSetException()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Looks up the delegate by the holder's view type, so binding uses the delegate that
        // created the holder.
        getAdapterDelegate(holder.itemViewType)
            ?.onBindViewHolder(holder, getItem(position))
            ?: throw AdapterDelegatesManagerNotSetException()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Delegates bind fully here unless they override the payload variant.
        getAdapterDelegate(holder.itemViewType)
            ?.onBindViewHolder(holder, getItem(position), payloads)
            ?: throw AdapterDelegatesManagerNotSetException()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Recycling also throws if the manager is cleared while holders still exist.
        getAdapterDelegate(holder.itemViewType)
            ?.onViewRecycled(holder)
            ?: throw AdapterDelegatesManagerNotSetException()
    }
}
