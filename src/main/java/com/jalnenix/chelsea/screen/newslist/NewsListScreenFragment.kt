/*
 * Shows the news-list cards in a RecyclerView. The layout is picked from the inTabMode argument,
 * and once views are bound the injected RecyclerViewConfiguration sets up the recycler. setCards
 * passes the presenter's output to the loading-view delegate.
 */
package com.jalnenix.chelsea.screen.newslist

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.storage.BundlePropertyDelegate
import javax.inject.Inject

class NewsListScreenFragment : BaseScreenFragment<NewsListScreenContract.Presenter>(),
  NewsListScreenContract.View {

  class Arguments(override val bundle: Bundle = Bundle()) : BundlePropertyDelegate() {
    var inTabMode by default(false)
  }

  // Resolved once from the fragment arguments
  override val contentLayout: Int by lazy {
    // With no arguments an empty Bundle is read, so inTabMode falls back to false and the full
    // screen_watch_list layout is used.
    if (Arguments(arguments ?: Bundle()).inTabMode) {
      R.layout.recycler
    } else {
      R.layout.screen_watch_list
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override val loadingViewDelegate: RecyclerFragmentLoadingView = RecyclerFragmentLoadingView(this)

  @Inject
  lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

  override fun bindViews() {
    super.bindViews()
    // Needs the content view, so it must follow super.bindViews.
    recyclerViewConfiguration.configure(requireView().findViewById<RecyclerView>(R.id.recycler_view))
  }

  override fun setCards(items: List<Any>) = loadingViewDelegate.setItems(items)
}
