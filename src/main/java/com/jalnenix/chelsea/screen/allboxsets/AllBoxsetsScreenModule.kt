package com.jalnenix.chelsea.screen.allboxsets

import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

class AllBoxsetsScreenModule : BaseScreenFragmentModule<AllBoxsetsScreenFragment, AllBoxsetsScreenContract.Configuration>() {

    /**
     * The decoration is added each time this runs, so applying it twice to one RecyclerView
     * doubles the spacing.
     */
    fun provideRecyclerConfiguration(layoutManager: RecyclerView.LayoutManager,
            adapter: RecyclerView.Adapter<*>,
            itemsDecoration: RecyclerView.ItemDecoration
    ): RecyclerViewConfiguration = RecyclerViewConfiguration {
        it.layoutManager = layoutManager
        it.adapter = adapter
        it.addItemDecoration(itemsDecoration)
    }
}
