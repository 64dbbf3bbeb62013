/*
 * Dagger module for the news-list screen. It builds the presenter from the screen configuration
 * and interactors and exposes it under the contract's Presenter type. It registers the
 * related-news card delegate, whose clicks go back to a presenter, and bundles the layout manager,
 * adapter and decoration into the RecyclerViewConfiguration that the fragment applies in
 * bindViews.
 */
package com.jalnenix.chelsea.screen.newslist

import androidx.recyclerview.widget.RecyclerView

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.delegate.cards.RelatedNewsCardDelegate
import com.jalnenix.chelsea.screen.matchcenter.MatchRefreshInteractor
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import dagger.Module
import dagger.Provides

/**
 * The presenter loads the news of the configuration's match.
 */
@Module
class NewsListScreenModule :
    BaseScreenFragmentModule<NewsListScreenFragment, NewsListScreenContract.Configuration>() {

    @Provides
    fun provideNewsListScreenPresenter(
        configuration: NewsListScreenContract.Configuration,
        matchRefreshInteractor: MatchRefreshInteractor,
        interactor: ContentInteractor,
        router: UriRouter,
        dialogFactory: DialogsFactory,
        analytics: ScreenTracker
    ): NewsListScreenPresenter =
        NewsListScreenPresenter(configuration, matchRefreshInteractor, interactor, router, dialogFactory, analytics)

    /**
     * Callers that ask for the contract type receive the presenter built above.
     */
    @Provides
    fun providePresenter(presenter: NewsListScreenPresenter): NewsListScreenContract.Presenter = presenter

    /**
     * News cards open their article.
     */
    @Provides
    fun provideAdapterDelegatesManager(presenter: NewsListScreenPresenter): AdapterDelegatesManager =
        DefaultDelegatesManager().apply {
            // A click on a related-news card runs RelatedNewsCardClick, which opens the article
            // through the presenter's router.
            addDelegate(RelatedNewsCardDelegate(RelatedNewsCardClick(presenter)))
        }

    /**
     * The three recycler pieces are requested from the graph; the decoration becomes the one
     * NewsListRecyclerConfiguration adds as the related-news decoration.
     */
    @Provides
    fun provideRecyclerConfiguration(
        layoutManager: RecyclerView.LayoutManager,
        adapter: RecyclerView.Adapter<*>,
        itemDecoration: RecyclerView.ItemDecoration
    ): RecyclerViewConfiguration = NewsListRecyclerConfiguration(layoutManager, adapter, itemDecoration)
}
