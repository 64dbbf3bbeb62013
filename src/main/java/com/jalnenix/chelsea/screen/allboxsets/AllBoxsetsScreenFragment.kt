/*
 * Fragment for the all-boxsets list. When its views are bound, it applies the injected
 * RecyclerView setup to recycler_view and sets the toolbar title. It forwards items from the
 * presenter to the RecyclerFragmentLoadingView delegate.
 */
package com.jalnenix.chelsea.screen.allboxsets

import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import co.ix.chelsea.screens.common.setupToolbar

import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

import javax.inject.Inject

import com.chelseafc.the5thstand.R

class AllBoxsetsScreenFragment : BaseScreenFragment<AllBoxsetsScreenPresenter>(), AllBoxsetsScreenContract.View {

    override val contentLayout: Int = R.layout.screen_all_boxsets
    override val loadingViewDelegate = RecyclerFragmentLoadingView(this)

    /**
     * This must be injected before bindViews runs, because reading an unset lateinit property
     * throws.
     */
    @Inject
    lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

    override fun bindViews() {
        super.bindViews()
        // super.bindViews runs first, so the base class has bound the layout before the list is
        // looked up.
        recyclerViewConfiguration.configure(requireView().findViewById(R.id.recycler_view))
        setupToolbar(titleResId = R.string.all_box_sets_label)
    }

    override fun setItems(items: List<Any>) {
        loadingViewDelegate.setItems(items)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
