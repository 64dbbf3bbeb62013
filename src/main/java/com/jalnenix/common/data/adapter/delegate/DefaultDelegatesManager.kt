/*
 * Gives each added delegate the next sequential view type, starting at zero, and resolves lookups
 * both ways: a view type by map lookup, an item by the first delegate whose suitFor accepts it,
 * with a miss throwing AdapterDelegateNotFoundException.
 */
package com.jalnenix.common.data.adapter.delegate

/**
 * Basic variant of AdapterDelegatesManager
 */
class DefaultDelegatesManager : AdapterDelegatesManager {

    val delegates: LinkedHashMap<Int, RecyclerViewAdapterDelegate<*, *>> = LinkedHashMap()
    var nextViewType: Int = 0

    fun addDelegate(delegate: RecyclerViewAdapterDelegate<*, *>): Int {
        delegates[nextViewType] = delegate
        return nextViewType.also {
            nextViewType++
        }
    }

    override fun getDelegateFor(viewType: Int): RecyclerViewAdapterDelegate<*, *> {
        return delegates[viewType]
            ?: throw AdapterDelegateNotFoundException("No delegate found for viewType $viewType")
    }

    /**
     * Insertion order decides ties, so an earlier-added delegate wins.
     */
    override fun getViewTypeFor(position: Int, data: Any) = delegates
        .entries
        .firstOrNull { it.value.suitFor(position, data) }
        ?.key
        ?: throw AdapterDelegateNotFoundException("No delegate found for position $position and object $data")
}
