package com.jalnenix.chelsea.screen.newslist

import androidx.recyclerview.widget.RecyclerView

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.screen.matchcenter.MatchRefreshInteractor
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

import dagger.Module
import dagger.Provides

/**
 * The presenter loads the news of the configuration's match.
 */
@Module
class NewsListScreenModule :
    BaseScreenFragmentModule<NewsListScreenFragment, NewsListScreenContract.Configuration>() {

    @Provides
    fun providePresenter(
        configuration: NewsListScreenContract.Configuration,
        matchRefreshInteractor: MatchRefreshInteractor,
        interactor: ContentInteractor,
        router: UriRouter,
        dialogFactory: DialogsFactory,
        analytics: ScreenTracker
    ): NewsListScreenContract.Presenter =
        NewsListScreenPresenter(configuration, matchRefreshInteractor, interactor, router, dialogFactory, analytics)

    @Provides
    fun provideRecyclerConfiguration(
        layoutManager: RecyclerView.LayoutManager,
        adapter: RecyclerView.Adapter<*>,
        itemDecoration: RecyclerView.ItemDecoration
    ): RecyclerViewConfiguration = NewsListRecyclerConfiguration(layoutManager, adapter, itemDecoration)
}
