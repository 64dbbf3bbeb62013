/*
 * Sets up a RecyclerView with the layout manager, adapter and item decoration given to the
 * constructor. addItemDecoration adds the decoration rather than replacing one, so each configure
 * call on the same view adds another.
 */
package com.jalnenix.chelsea.screen.boxset

import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

class BoxsetScreenModuleProvideRecyclerConfiguration(
        private val layoutManager: RecyclerView.LayoutManager,
        private val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
        private val itemDecoration: RecyclerView.ItemDecoration
) : RecyclerViewConfiguration {

	override fun configure(recyclerView: RecyclerView) {
		recyclerView.setLayoutManager(layoutManager)
		recyclerView.setAdapter(adapter)
		recyclerView.addItemDecoration(itemDecoration)
	}

}
