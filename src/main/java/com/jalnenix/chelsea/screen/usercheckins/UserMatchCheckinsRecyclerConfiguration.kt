/*
 * Attaches the injected grid layout manager, adapter and a check-ins item decoration to a
 * RecyclerView in one call, which the fragment makes when binding its views.
 */
package com.jalnenix.chelsea.screen.usercheckins

import android.content.res.Resources
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.chelsea.screen.usercheckins.delegate.UserMatchCheckinsItemDecoration
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

class UserMatchCheckinsRecyclerConfiguration(
    private val layoutManager: GridLayoutManager,
    private val adapter: RecyclerView.Adapter<*>,
    private val resources: Resources
) : RecyclerViewConfiguration {
    override fun configure(recyclerView: RecyclerView) {
        // A GridLayoutManager may belong to only one RecyclerView at a time.
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // Each call adds another decoration instance to the view.
        recyclerView.addItemDecoration(UserMatchCheckinsItemDecoration(resources))
    }
}
