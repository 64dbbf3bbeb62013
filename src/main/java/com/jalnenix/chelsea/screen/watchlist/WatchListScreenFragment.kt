/*
 * Shows the watch list in a fragment whose layout depends on a bundle flag: in tab mode it uses a
 * bare recycler layout and skips the toolbar and title. After views are bound, the injected
 * RecyclerViewConfiguration is applied to the list. Cards pushed by the presenter are handed to
 * the loading-view delegate.
 */
package com.jalnenix.chelsea.screen.watchlist

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.ext.setSharedElementsSuffix
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.setupToolbar
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.storage.BundlePropertyDelegate
import javax.inject.Inject
import kotlinx.android.synthetic.main.screen_watch_list.*

class WatchListScreenFragment : BaseScreenFragment<WatchListScreenContract.Presenter>(), WatchListScreenContract.View {

    override val loadingViewDelegate = RecyclerFragmentLoadingView(this)

    // Evaluated once, on first access. A missing arguments bundle is read as an empty Bundle, so
    // inTabMode falls back to false and the full layout with a toolbar is used.
    override val contentLayout by lazy {
        if (Arguments(arguments ?: Bundle()).inTabMode) {
            R.layout.recycler
        } else {
            R.layout.screen_watch_list
        }
    }

    @Inject
    lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

    override fun bindViews() {
        super.bindViews()
        // Both layouts are expected to contain recycler_view, because a null lookup would fail
        // when passed on. requireView throws if no view exists yet.
        recyclerViewConfiguration.configure(requireView().findViewById<RecyclerView>(R.id.recycler_view))
    }

    override fun setCards(items: List<Any>) {
        loadingViewDelegate.setItems(items)
    }

    override fun setTitle(title: String) {
        // In tab mode nothing here runs, so the toolbar and watch_title from screen_watch_list are
        // only touched when that layout is in use.
        if (!Arguments(arguments ?: Bundle()).inTabMode) {
            setupToolbar()
            val watchTitle: TextView = watch_title
            watchTitle.text = title
            toolbar.setSharedElementsSuffix(title)
        }
    }

    // Wraps the given Bundle; inTabMode reads false unless a value was stored under it.
    class Arguments(override val bundle: Bundle = Bundle()) : BundlePropertyDelegate() {
        // If inTabMode is true will not show toolbar
        // Screen displayed as tab and watch title is standard screen title
        var inTabMode by default(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
