/*
 * Gives DiffUtil the old and new snapshots of the commentary list, comparing items only by equals
 * for both identity and content.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.commentary

import androidx.recyclerview.widget.DiffUtil

internal class CommentaryDiffUtilCallback(private val oldList: List<Any>, private val newList: List<Any>) :
        DiffUtil.Callback() {

    /**
     * Because both checks use equals, an item whose fields changed is treated as a removal plus an
     * insertion, not as an update in place.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size
}
