/*
 * Dagger module for the news tab. It builds the presenter and also exposes it under the contract
 * type. It registers a card delegate whose clicks call back into a presenter, and it supplies a
 * recycler configuration that fills in the layout manager and adapter later.
 */
package com.jalnenix.chelsea.screen.supportersclubshub.tabs.news

import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.delegate.SupportersClubsHubNewsCardDelegate
import com.jalnenix.common.base.activity.lifecycle.LifecycleManager
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import dagger.Module
import dagger.Provides

@Module
class SupportersClubsHubNewsScreenModule {

    @Provides
    fun providePresenter(
            interactor: ContentInteractor,
            router: UriRouter,
            lifecycleManager: LifecycleManager
    ): SupportersClubsHubNewsScreenPresenter = SupportersClubsHubNewsScreenPresenter(interactor, router).apply {
        // The lifecycle manager is assigned after construction, inside apply. This happens before
        // the presenter is handed to any consumer of this binding.
        this.lifecycleManager = lifecycleManager
    }

    @Provides
    fun provideContractPresenter(presenter: SupportersClubsHubNewsScreenPresenter): SupportersClubsHubNewsScreenContract.Presenter = presenter

    @Provides
    fun provideAdapterDelegatesManager(presenter: SupportersClubsHubNewsScreenPresenter): AdapterDelegatesManager =
            DefaultDelegatesManager().apply {
                // The bound method reference forwards each clicked card's item to
                // onNewsCardClicked, which navigates to that item's article.
                addDelegate(SupportersClubsHubNewsCardDelegate(presenter::onNewsCardClicked))
            }

    @Provides
    fun provideRecyclerConfiguration(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>): RecyclerViewConfiguration =
            RecyclerViewConfiguration {
                it.layoutManager = layoutManager
                it.adapter = adapter
            }
}
