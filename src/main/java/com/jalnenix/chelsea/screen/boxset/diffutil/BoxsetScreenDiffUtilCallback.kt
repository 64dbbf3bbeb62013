/*
 * Feeds DiffUtil for the boxset screen's list, which can mix row types. BoxsetWrapper rows count
 * as the same item when their boxset matches, so an expand toggle updates the row in place with an
 * IS_EXPANDED payload. Every other row is matched and compared by plain equality.
 */
package com.jalnenix.chelsea.screen.boxset.diffutil

import androidx.recyclerview.widget.DiffUtil

import com.jalnenix.chelsea.screen.boxset.item.BoxsetWrapper

class BoxsetScreenDiffUtilCallback(val oldList: List<Any>, val newList: List<Any>) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition] == newList[newItemPosition]

    /**
     * isExpanded is ignored here, so toggling it is not treated as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            if (oldList[oldItemPosition] is BoxsetWrapper && newList[newItemPosition] is BoxsetWrapper) {
                val oldValue = (oldList[oldItemPosition] as BoxsetWrapper).boxset
                val newValue = (newList[newItemPosition] as BoxsetWrapper).boxset
                oldValue == newValue
            } else oldList[oldItemPosition] == newList[newItemPosition]

    /**
     * Returns null when the change is not just expansion, which asks for a full rebind.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldList[oldItemPosition] as? BoxsetWrapper
        val newItem = newList[newItemPosition] as? BoxsetWrapper
        return if (oldItem != null && newItem != null && oldItem.isExpanded != newItem.isExpanded)
            "IS_EXPANDED"
        else null
    }
}
