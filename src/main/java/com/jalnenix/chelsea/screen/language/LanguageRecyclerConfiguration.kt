/*
 * Puts a given layout manager and adapter on a RecyclerView, so the module chooses both and the
 * fragment only calls configure.
 */
package com.jalnenix.chelsea.screen.language

import androidx.recyclerview.widget.RecyclerView

import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

class LanguageRecyclerConfiguration(private val layoutManager: RecyclerView.LayoutManager, private val adapter: RecyclerView.Adapter<*>) : RecyclerViewConfiguration {

    override fun configure(it: RecyclerView) {
        it.layoutManager = layoutManager
        it.adapter = adapter
    }
}
