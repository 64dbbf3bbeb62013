/*
 * Applies a layout manager, an adapter and the settings item decoration to a RecyclerView in one
 * call, so the fragment needs no list setup of its own.
 */
package com.jalnenix.chelsea.screen.settings

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.chelsea.screen.settings.delegate.SettingsItemDecoration
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

class SettingsRecyclerConfiguration constructor(private val layoutManager: RecyclerView.LayoutManager,
                                                private val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
												private val context: Context
) : RecyclerViewConfiguration {

	override fun configure(it: RecyclerView) {
		it.layoutManager = layoutManager
		it.adapter = adapter
		// Each call adds one more decoration, so configure should run once per view.
		it.addItemDecoration(SettingsItemDecoration(context))
	}
}
