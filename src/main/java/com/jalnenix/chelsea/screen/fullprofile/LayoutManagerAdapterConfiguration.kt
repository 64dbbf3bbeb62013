/*
 * Applies a fixed layout manager and adapter to whichever RecyclerView is passed to configure.
 */
package com.jalnenix.chelsea.screen.fullprofile

import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

class LayoutManagerAdapterConfiguration(
        private val layoutManager: RecyclerView.LayoutManager,
        private val adapter: RecyclerView.Adapter<*>
) : RecyclerViewConfiguration {

    /**
     * Both instances are held as fields, so every RecyclerView configured with this object gets
     * the same layout manager and adapter objects.
     */
    override fun configure(recyclerView: RecyclerView) {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }
}
