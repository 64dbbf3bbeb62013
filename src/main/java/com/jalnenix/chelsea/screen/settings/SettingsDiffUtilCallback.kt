/*
 * Tells DiffUtil how old and new settings rows match, so the list animates only the rows that
 * changed.
 */
package com.jalnenix.chelsea.screen.settings

import androidx.recyclerview.widget.DiffUtil
import com.jalnenix.chelsea.screen.settings.delegate.SectionTitle

class SettingsDiffUtilCallback(
	private val oldList: List<Any>,
	private val newList: List<Any>
) : DiffUtil.Callback() {
	override fun getOldListSize(): Int = oldList.size
	override fun getNewListSize(): Int = newList.size

	override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) : Boolean {
		val old = oldList[oldItemPosition]
		val new = newList[newItemPosition]
		// Options match by label and section titles by title; any other kind of row, such as the
		// profile header, never matches, so DiffUtil treats it as removed and inserted again.
		return when(old) {
			is SettingsOption -> new is SettingsOption && old.label == new.label
			else -> old is SectionTitle && new is SectionTitle && old.title == new.title
		}
	}

	override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
		return oldList[oldItemPosition] == newList[newItemPosition]
	}
}
