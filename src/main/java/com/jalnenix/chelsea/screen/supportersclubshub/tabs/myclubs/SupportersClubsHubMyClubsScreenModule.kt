/*
 * Supplies the My Clubs screen's Dagger bindings: the presenter, the same object under its
 * contract interface, the adapter delegates for section headers and club rows, and the grid setup.
 * The span-size lookup and the delegates both depend on the list holding MyClubsSection and
 * SupportersClub items. The grid's span count of 2 matches the width the lookup gives a section,
 * so a header fills exactly one row.
 */
package com.jalnenix.chelsea.screen.supportersclubshub.tabs.myclubs

import android.content.Context
import android.content.res.Resources

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.interactor.SupportersClubsInteractor
import com.jalnenix.common.base.activity.lifecycle.LifecycleManager
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import dagger.Module
import dagger.Provides

@Module
class SupportersClubsHubMyClubsScreenModule {

    @Provides
    fun providePresenter(
            supportersClubsInteractor: SupportersClubsInteractor,
            authInteractor: AuthInteractor,
            router: UriRouter,
            authManager: AuthManager,
            resources: Resources,
            userEngagementAnalytics: UserEngagementAnalytics,
            analytics: ScreenTracker,
            lifecycleManager: LifecycleManager
    ): SupportersClubsHubMyClubsScreenPresenter = SupportersClubsHubMyClubsScreenPresenter(supportersClubsInteractor,
            authInteractor, router, authManager, resources, userEngagementAnalytics, analytics).apply {
        // lifecycleManager is not a constructor argument, so it is assigned on the built presenter
        // before the presenter is returned.
        this.lifecycleManager = lifecycleManager
    }

    /**
     * Exposes the concrete presenter as the contract type that the fragment's base class is
     * parameterised with.
     */
    @Provides
    fun provideContractPresenter(presenter: SupportersClubsHubMyClubsScreenPresenter): SupportersClubsHubMyClubsScreenContract.Presenter = presenter

    /**
     * Section headers and the clubs under them.
     */
    @Provides
    fun provideAdapterDelegatesManager(
            chelseaResources: io.swagger.client.model.Resources,
            presenter: SupportersClubsHubMyClubsScreenPresenter
    ): AdapterDelegatesManager = DefaultDelegatesManager().apply {
        addDelegate(MyClubsSectionDelegate())
        // Club rows get the swagger Resources for flags, while the presenter gets Android
        // Resources. A tap calls presenter.onClubClicked directly.
        addDelegate(ClubDelegate(chelseaResources, presenter::onClubClicked))
    }

    /**
     * Two clubs a row; a section header takes the whole row.
     */
    @Provides
    fun provideRecyclerConfiguration(context: Context, adapter: RecyclerView.Adapter<*>): RecyclerViewConfiguration =
            RecyclerViewConfiguration {
                // For example, the items [section, club, club, club] lay out as a full-width
                // header row, then a row of two clubs, then one club with an empty second column.
                it.layoutManager = GridLayoutManager(context, 2).apply { spanSizeLookup = MyClubsSpanSizeLookup(adapter) }
                it.adapter = adapter
            }
}
