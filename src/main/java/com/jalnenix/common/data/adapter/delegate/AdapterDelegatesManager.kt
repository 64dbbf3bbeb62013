/*
 * Maps adapter items to view types and view types to delegates.
 */
package com.jalnenix.common.data.adapter.delegate

interface AdapterDelegatesManager {

    fun getViewTypeFor(position: Int, data: Any): Int

    fun getDelegateFor(viewType: Int): RecyclerViewAdapterDelegate<*, *>
}
