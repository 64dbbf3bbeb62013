/*
 * Applies a layout manager, adapter and item decoration to a RecyclerView in one call.
 */
package com.jalnenix.chelsea.screen.matches.standings

import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

class StandingsTabRecyclerConfiguration(
  private val layoutManager: RecyclerView.LayoutManager,
  private val adapter: RecyclerView.Adapter<*>,
  private val decoration: RecyclerView.ItemDecoration
) : RecyclerViewConfiguration {

  override fun configure(recyclerView: RecyclerView) {
    recyclerView.setLayoutManager(layoutManager)
    recyclerView.setAdapter(adapter)
    // Decorations accumulate, so configuring the same RecyclerView twice draws this decoration
    // twice.
    recyclerView.addItemDecoration(decoration)
  }
}
