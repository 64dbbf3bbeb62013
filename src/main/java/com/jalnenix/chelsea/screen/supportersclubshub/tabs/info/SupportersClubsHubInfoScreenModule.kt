/*
 * Dagger module for the info tab. It builds the presenter with its lifecycle manager, exposes it
 * under the contract type, and wires the adapter delegates and the two-column grid. The delegates'
 * click callbacks are bound to a provided presenter, so card and banner taps reach its
 * onInfoCardClicked and onFindSupportersClubClicked.
 */
package com.jalnenix.chelsea.screen.supportersclubshub.tabs.info

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.delegate.SupportersClubsHubInfoDelegate
import com.jalnenix.common.base.activity.lifecycle.LifecycleManager
import com.jalnenix.common.base.adapter.SimpleAdapterDelegate
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import dagger.Module
import dagger.Provides

@Module
class SupportersClubsHubInfoScreenModule {

    @Provides
    fun providePresenter(
            interactor: ContentInteractor,
            analytics: ScreenTracker,
            userEngagementAnalytics: UserEngagementAnalytics,
            router: UriRouter,
            lifecycleManager: LifecycleManager
    ): SupportersClubsHubInfoScreenPresenter =
            SupportersClubsHubInfoScreenPresenter(interactor, analytics, userEngagementAnalytics, router).apply {
                // lifecycleManager is assigned after construction because the constructor does not
                // take it.
                this.lifecycleManager = lifecycleManager
            }

    /**
     * Binds the concrete presenter to the contract interface, so code that asks for the contract
     * gets this presenter.
     */
    @Provides
    fun provideContractPresenter(presenter: SupportersClubsHubInfoScreenPresenter): SupportersClubsHubInfoScreenContract.Presenter = presenter

    /**
     * Info cards, then the find-a-club banner the presenter appends last.
     */
    @Provides
    fun provideAdapterDelegatesManager(presenter: SupportersClubsHubInfoScreenPresenter): AdapterDelegatesManager =
            DefaultDelegatesManager().apply {
                // The method reference is bound to the presenter; a card tap passes the tapped
                // SupportersClubsInfo.
                addDelegate(SupportersClubsHubInfoDelegate(presenter::onInfoCardClicked))
                // The banner delegate is keyed by the same layout id as the presenter's banner
                // item and the span lookup, so all three must stay in step.
                addDelegate(SimpleAdapterDelegate(R.layout.delegate_find_supporters_club_blue, presenter::onFindSupportersClubClicked))
            }

    /**
     * Two cards a row; the banner takes the whole row.
     */
    @Provides
    fun provideRecyclerConfiguration(context: Context, adapter: RecyclerView.Adapter<*>): RecyclerViewConfiguration =
            RecyclerViewConfiguration {
                // The lookup reads items from this same adapter, so the adapter must be a
                // ListDelegateAdapter or the cast in getSpanSize throws.
                it.layoutManager = GridLayoutManager(context, 2).apply { spanSizeLookup = SupportersClubsHubInfoSpanSizeLookup(adapter) }
                it.adapter = adapter
            }
}
