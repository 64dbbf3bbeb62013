/*
 * Applies a prebuilt layout manager, adapter and item decoration to a RecyclerView in one
 * configure call, so the list setup is assembled in the Dagger module rather than the fragment.
 */
package com.jalnenix.chelsea.screen.settings.communicationprefs

import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

class CommunicationPreferencesRecyclerConfiguration(private val layoutManager: RecyclerView.LayoutManager,
													private val adapter: RecyclerView.Adapter<*>,
													private val decoration: RecyclerView.ItemDecoration) : RecyclerViewConfiguration {
	override fun configure(recyclerView: RecyclerView) {
		with(recyclerView) {
			// The labelled this picks the constructor property, because inside with the plain name
			// resolves to the RecyclerView's own layoutManager.
			this.layoutManager = this@CommunicationPreferencesRecyclerConfiguration.layoutManager
			this.adapter = this@CommunicationPreferencesRecyclerConfiguration.adapter
			// The decoration is added, not replaced, so calling configure twice on one
			// RecyclerView stacks two dividers.
			addItemDecoration(decoration)
		}
	}
}
