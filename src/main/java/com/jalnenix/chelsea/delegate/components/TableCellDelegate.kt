/*
 * Binds one CellItem to a table cell TextView. Headers get their own style and background,
 * highlighted text is made bold, and only last-column cells get right padding. Each bind attaches
 * a LastColumnWidthListener and keeps it in the view's tag, so the listener from the previous bind
 * can be found and removed first. onViewRecycled also removes it, which stops recycled views from
 * collecting listeners.
 */
package com.jalnenix.chelsea.delegate.components

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.TextViewCompat

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.model.CellItem

import kotlinx.android.synthetic.main.delegate_table_cell.*

class TableCellDelegate : SimpleDelegate<CellItem>(R.layout.delegate_table_cell) {
	override fun onBindViewHolder(holder: ViewHolder, data: CellItem) {
		TextViewCompat.setTextAppearance(holder.table_cell, if (data.isHeader) R.style.OnLightOtherTagsTime else R.style.OnLightBodyMediumLightL)


		if (data.isHeader) holder.table_cell.setBackgroundResource(R.color.mild_grey) else holder.table_cell.background = null

		val text = data.text
		var spannableString: CharSequence = text
		if (data.isHighligted) {
			val span = StyleSpan(Typeface.BOLD)
			spannableString = SpannableString(spannableString).apply {
				setSpan(span, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
			}
		}
		holder.table_cell.text = spannableString


		// Resets the width to wrap content, because the listener may have widened this view when
		// it last held a last-column cell.
		holder.table_cell.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
		// For the last column, the right padding matches the left padding; for every other column
		// it is zero.
		holder.table_cell.setPadding(holder.table_cell.paddingLeft, holder.table_cell.paddingTop, if (data.isLastColumn) holder.table_cell.paddingLeft else 0, holder.table_cell.paddingBottom)

		removeListener(holder)
		LastColumnWidthListener(data).apply {
			holder.table_cell.tag = this
			holder.table_cell.addOnLayoutChangeListener(this)
		}
	}

	override fun onViewRecycled(holder: ViewHolder) {
		removeListener(holder)
	}

	fun removeListener(holder: ViewHolder) {
		(holder.table_cell.tag as? TableCellDelegate.LastColumnWidthListener)?.let {
			holder.table_cell.removeOnLayoutChangeListener(it)
		}
	}

	// Stretches the last column so that the table fills the screen width
	class LastColumnWidthListener(val data: CellItem) : View.OnLayoutChangeListener {
		/**
		 * Runs after each layout of a last-column cell. If x plus width falls short of the display
		 * width, the view is widened to reach it. For example, x 600, width 200 and display 1080
		 * give a width of 480; the next layout sees 1080, not less, and stops.
		 */
		override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
			if (view != null) {
				val resources = view.resources
				if (data.isLastColumn && view.x.toInt() + view.width < resources.displayMetrics.widthPixels) {
					view.layoutParams.width = resources.displayMetrics.widthPixels - view.x.toInt()
					view.requestLayout()
				}
			}
		}
	}
}
