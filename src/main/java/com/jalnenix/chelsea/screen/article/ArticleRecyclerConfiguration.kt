/*
 * Applies a ready layout manager, adapter and decoration to a RecyclerView in a single call.
 */
package com.jalnenix.chelsea.screen.article

import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

class ArticleRecyclerConfiguration(
		private val layoutManager: RecyclerView.LayoutManager,
		private val adapter: RecyclerView.Adapter<*>,
		private val relatedNewsDecoration: RecyclerView.ItemDecoration
) : RecyclerViewConfiguration {
	override fun configure(recyclerView: RecyclerView) {
		recyclerView.layoutManager = layoutManager
		recyclerView.adapter = adapter
		// addItemDecoration appends rather than replaces, so configuring the same view twice
		// leaves two copies of the decoration.
		recyclerView.addItemDecoration(relatedNewsDecoration)
	}
}
