/*
 * Shows the results list: a recycler-backed loading delegate handles loading state and item
 * delivery, while an injected configuration sets up the recycler view once the fragment's views
 * are bound.
 */
package com.jalnenix.chelsea.screen.matches.results

import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import co.ix.chelsea.screens.common.fragment.LoadableFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import javax.inject.Inject

class ResultsTabFragment : LoadableFragment<ResultsTabContract.Presenter>(), ResultsTabContract.View {
    @get:LayoutRes
    override val contentLayout = R.layout.screen_results_tab
    override val loadingViewDelegate = RecyclerFragmentLoadingView(this)

    @Inject
    lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

    override fun bindViews() {
        super.bindViews()
        // This needs the created view because requireView throws before it exists; super runs
        // first so the base binding is done.
        recyclerViewConfiguration.configure(requireView().findViewById(R.id.recycler_view))
    }

    override fun setItems(items: List<Any>) {
        // Items reach the adapter through the loading delegate, which also owns the loading state.
        loadingViewDelegate.setItems(items)
    }

    override fun setNoDataText(@StringRes textRes: Int) {
        // The presenter calls this from attachView, so the fragment's view must already exist by
        // then.
        requireView().findViewById<TextView>(R.id.fixtures_no_data_message).text = getString(textRes)
    }
}
