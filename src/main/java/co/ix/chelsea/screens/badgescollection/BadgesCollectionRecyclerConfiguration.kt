/*
 * Applies a prebuilt layout manager, adapter and badge divider decoration to a RecyclerView in one
 * configure call.
 */
package co.ix.chelsea.screens.badgescollection

import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

class BadgesCollectionRecyclerConfiguration(private val layoutManager: RecyclerView.LayoutManager,
                                         private val adapter: RecyclerView.Adapter<*>,
                                         private val dividerDecorator: BadgesDividerDecoration) : RecyclerViewConfiguration {

    override fun configure(recyclerView: RecyclerView) {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // Decorations are appended, not replaced, so each configure call on the same view adds
        // another divider layer.
        recyclerView.addItemDecoration(dividerDecorator)
    }
}
