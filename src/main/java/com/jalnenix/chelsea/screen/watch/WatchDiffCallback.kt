/*
 * Compares watch screen items by equality for DiffUtil.
 */
package com.jalnenix.chelsea.screen.watch

import androidx.recyclerview.widget.DiffUtil

/** Compares watch screen items by equality */
class WatchDiffCallback(val oldList: List<Any>, val newList: List<Any>) : DiffUtil.Callback() {
    /**
     * Identity and contents use the same equality check, so an item that changes in any way is
     * treated as one item removed and another inserted, not as an in-place update.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getNewListSize() = newList.size

    override fun getOldListSize() = oldList.size
}
