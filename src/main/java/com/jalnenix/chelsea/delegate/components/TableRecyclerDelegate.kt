/*
 * Shows a TableItem as an optional title above a horizontal grid of cells drawn by
 * TableCellDelegate. onCreateViewHolder builds the adapter and decorations once per view holder.
 * onBindViewHolder only replaces the layout manager and the item list, and relies on the adapter
 * set there.
 */
package com.jalnenix.chelsea.delegate.components

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.context

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.model.TableItem
import com.jalnenix.chelsea.view.GridItemDecoration
import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import kotlinx.android.synthetic.main.delegate_table_recycler.*

class TableRecyclerDelegate constructor(itemDecoration: RecyclerView.ItemDecoration) : SimpleDelegate<TableItem>(R.layout.delegate_table_recycler) {

	override fun onBindViewHolder(holder: ViewHolder, data: TableItem) {
		data.run {
			// In a horizontal grid that uses rows as its span count, each column is filled top to
			// bottom with rows cells before the next column starts, so items must be ordered
			// column by column.
			holder.table.layoutManager = GridLayoutManager(holder.context, rows, GridLayoutManager.HORIZONTAL, false)
			(holder.table.adapter as ListDelegateAdapter<Any>).items = items
			val titleTextView: TextView = holder.title
			// A null or blank title hides the view, so it takes no space.
			titleTextView.visibility = (if (title.isNullOrBlank()) View.GONE else View.VISIBLE)
			titleTextView.text = title
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
		val vh = super.onCreateViewHolder(parent)
		vh.run {
			table.adapter = ListDelegateAdapter<Any>(DefaultDelegatesManager().apply { addDelegate(TableCellDelegate()) })

			table.addItemDecoration(GridItemDecoration(1, 0))
			val dividerItemDecoration = DividerItemDecoration(vh.context, DividerItemDecoration.VERTICAL)
			val offsetDrawable = ContextCompat.getDrawable(vh.context, R.drawable.tablle_divider)
			// If the drawable resource cannot be loaded, the divider keeps its default drawable.
			if (offsetDrawable != null) {
				dividerItemDecoration.setDrawable(offsetDrawable)
			}
			table.addItemDecoration(dividerItemDecoration)
		}

		return vh
	}

}
