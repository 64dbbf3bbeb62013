/*
 * Compares old and new all-episodes lists for DiffUtil. Video wrappers count as the same item when
 * they wrap an equal videoItem, so a change to a wrapper's other fields is reported as an update
 * in place rather than a removal plus an insertion. Contents are compared by full equality, and a
 * difference in isSelected between two wrappers yields the "IS_SELECTED" payload.
 */
package com.jalnenix.chelsea.screen.boxsetvideo.tabs.allepisodes.diffutil

import androidx.recyclerview.widget.DiffUtil

import com.jalnenix.chelsea.screen.boxset.item.BoxsetVideoItemWrapper

class BoxsetVideoAllEpisodesScreenDiffUtilCallback(
    val oldList: List<Any>,
    val newList: List<Any>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(item: Int, item2: Int): Boolean {
        val it1 = oldList[item]
        val it2 = newList[item2]
        return if (it1 is BoxsetVideoItemWrapper && it2 is BoxsetVideoItemWrapper) {
            it1.videoItem == it2.videoItem
        } else {
            // Items that are not both video wrappers fall back to plain equality for identity.
            it1 == it2
        }
    }

    override fun areContentsTheSame(item: Int, item2: Int): Boolean =
        oldList[item] == newList[item2]

    override fun getNewListSize(): Int = newList.size

    override fun getOldListSize(): Int = oldList.size

    override fun getChangePayload(item: Int, item2: Int): Any? {
        val oldItem = oldList[item] as? BoxsetVideoItemWrapper
        val newItem = newList[item2] as? BoxsetVideoItemWrapper
        return if (oldItem != null && newItem != null && oldItem.isSelected != newItem.isSelected) {
            "IS_SELECTED"
        } else {
            // A null payload leaves the adapter to do a full rebind of the changed item.
            null
        }
    }
}
