/*
 * Tells DiffUtil how to compare two snapshots of mixed chat list items. ChatMessage entries are
 * matched by id, and any other item by equals.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.chat

import androidx.recyclerview.widget.DiffUtil

import com.jalnenix.chelsea.model.chat.ChatMessage

class ChatDiffUtilCallback(private val oldList: List<Any>, private val newList: List<Any>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return when {
            // A message whose fields change but whose id stays counts as the same item.
            // areContentsTheSame then compares it by equals.
            oldItem is ChatMessage && newItem is ChatMessage -> oldItem.id == newItem.id
            else -> oldItem == newItem
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
