/*
 * Holds a layout manager, an adapter and an item decoration, and configure sets all three on the
 * RecyclerView it is given.
 */
package co.ix.chelsea.screens.settings.privacy

import androidx.recyclerview.widget.RecyclerView

import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

class PrivacyRecyclerConfiguration(
    private val layoutManager: RecyclerView.LayoutManager,
    private val adapter: RecyclerView.Adapter<*>,
    private val itemDecoration: RecyclerView.ItemDecoration
) : RecyclerViewConfiguration {
    override fun configure(recyclerView: RecyclerView) {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // The decoration is added on top of any already present, so calling configure twice on one
        // view draws it twice.
        recyclerView.addItemDecoration(itemDecoration)
    }
}
