/*
 * Tells DiffUtil how the notification list changed. Setting options match by id and other items by
 * equality. An option whose only change is isChecked yields a payload, so its row updates just the
 * switch.
 */
package com.jalnenix.chelsea.screen.notifications

import androidx.recyclerview.widget.DiffUtil

class NotificationDiffUtilCallback(val oldList: List<Any>, val newList: List<Any>) :
    DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        when (val oldItem = oldList[oldItemPosition]) {
            is NotificationSettingOption ->
                (newList[newItemPosition] as? NotificationSettingOption)?.id == oldItem.id
            else -> oldItem == newList[newItemPosition]
        }

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {

        val oldItem = oldList[oldItemPosition] as? NotificationSettingOption
        val newItem = newList[newItemPosition] as? NotificationSettingOption

        if (oldItem != null && newItem != null) {
            // Both checks must hold. If labelId or canBeSwitched also changed, the copy differs
            // from newItem, so null is returned and the row gets a full rebind.
            if (oldItem.isChecked != newItem.isChecked &&
                oldItem.copy(isChecked = newItem.isChecked) == newItem
            ) {
                return NotificationOptionDelegate.CHECKED_PAYLOAD
            }
        }
        return null
    }
}
