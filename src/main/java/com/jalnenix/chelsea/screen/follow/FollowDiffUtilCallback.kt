/*
 * Diffs two card lists for DiffUtil, comparing items only by equals for both identity and content.
 */
package com.jalnenix.chelsea.screen.follow

import androidx.recyclerview.widget.DiffUtil

class FollowDiffUtilCallback(
        val oldList: List<Any>,
        val newList: List<Any>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * This uses the same equals check as areContentsTheSame, so a changed item shows up as a
     * removal plus an insertion, never as an update.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
