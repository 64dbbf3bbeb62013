/*
 * Dagger module that builds the find-club screen's objects. It provides the presenter with its
 * permission helper and data sources, a card delegate registered in a delegates manager, and the
 * RecyclerView configuration for the club row.
 */
package com.jalnenix.chelsea.screen.findclub

import android.content.Context
import android.content.res.Resources

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.interactor.SupportersClubsInteractor
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager
import com.tbruyelle.rxpermissions2.RxPermissions

import dagger.Module
import dagger.Provides

import io.swagger.client.model.PathConfiguration

/**
 * Ties the fragment to its URI configuration type; the nearest clubs are cards in a row that
 * snaps to one club, and the selected club's card is bound by the same delegate. The presenter is
 * kept once per module instance, so the list reports its scrolling to the screen's presenter.
 */
@Module
class FindClubScreenModule : BaseScreenFragmentModule<FindClubScreenFragment, FindClubScreenContract.Configuration>() {

    /**
     * Holds the first presenter created so that later providePresenter calls return it rather than
     * building another. It stays null until the first call.
     */
    private var presenter: FindClubScreenContract.Presenter? = null

    /**
     * RxPermissions is created from the fragment only on the first call. Cached calls ignore all
     * their arguments, so a different configuration or lang has no effect afterwards.
     */
    @Provides
    fun providePresenter(
        configuration: FindClubScreenContract.Configuration,
        supportersClubsInteractor: SupportersClubsInteractor,
        fragment: FindClubScreenFragment,
        context: Context,
        router: UriRouter,
        resources: Resources,
        pathConfiguration: PathConfiguration,
        analytics: ScreenTracker,
        userEngagementAnalytics: UserEngagementAnalytics,
        lang: String
    ): FindClubScreenContract.Presenter = presenter ?: FindClubScreenPresenter(
        configuration, supportersClubsInteractor, RxPermissions(fragment), context, router, resources, pathConfiguration,
        analytics, userEngagementAnalytics, lang
    ).also { presenter = it }

    /**
     * Card clicks go to a ClubClickHandler built on the fragment. The flag lookup uses the swagger
     * Resources model, not Android Resources.
     */
    @Provides
    fun provideClubDelegate(fragment: FindClubScreenFragment, chelseaResources: io.swagger.client.model.Resources) =
        ClubDelegate(ClubClickHandler(fragment), chelseaResources)

    /**
     * ClubDelegate is the only delegate registered here.
     */
    @Provides
    fun provideAdapterDelegatesManager(clubDelegate: ClubDelegate): AdapterDelegatesManager =
        DefaultDelegatesManager().apply { addDelegate(clubDelegate) }

    /**
     * The layout manager is horizontal and not reversed, so cards run in adapter order along the
     * row the snap helper works on.
     */
    @Provides
    fun provideRecyclerConfiguration(
        context: Context,
        adapter: RecyclerView.Adapter<*>,
        presenter: FindClubScreenContract.Presenter
    ): RecyclerViewConfiguration =
        ClubRecyclerConfiguration(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false), adapter, presenter)
}
