/*
 * Applies a fixed layout manager, adapter and related-news item decoration to whatever
 * RecyclerView is handed to configure.
 */
package com.jalnenix.chelsea.screen.newslist

import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

class NewsListRecyclerConfiguration(private val layoutManager: RecyclerView.LayoutManager,
                                    private val adapter: RecyclerView.Adapter<*>,
                                    private val relatedNewsDecoration: RecyclerView.ItemDecoration) :
  RecyclerViewConfiguration {

  override fun configure(it: RecyclerView) {
    it.layoutManager = layoutManager
    it.adapter = adapter
    // addItemDecoration appends, so calling configure twice on one RecyclerView stacks the
    // decoration.
    it.addItemDecoration(relatedNewsDecoration)
  }
}
