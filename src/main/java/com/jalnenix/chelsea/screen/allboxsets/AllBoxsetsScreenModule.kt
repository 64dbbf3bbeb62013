/*
 * Dagger module for the all-boxsets screen. It builds the presenter from the content interactor,
 * user settings, router and screen tracker. It registers a boxset adapter delegate whose clicks go
 * to that presenter. It packs the layout manager, adapter and item decoration into one
 * RecyclerViewConfiguration, which the fragment applies to its list.
 */
package com.jalnenix.chelsea.screen.allboxsets

import androidx.recyclerview.widget.RecyclerView

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

import com.jalnenix.chelsea.screen.allboxsets.delegates.BoxsetDelegate
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import dagger.Module
import dagger.Provides

@Module
class AllBoxsetsScreenModule : BaseScreenFragmentModule<AllBoxsetsScreenFragment, AllBoxsetsScreenContract.Configuration>() {

    @Provides
    fun provideAllBoxsetsScreenPresenter(
            interactor: ContentInteractor,
            userSettings: UserSettings,
            router: UriRouter,
            analytics: ScreenTracker
    ): AllBoxsetsScreenPresenter = AllBoxsetsScreenPresenter(interactor, userSettings, router, analytics)

    /**
     * presenter::onBoxsetClick is a bound reference, so clicks reach exactly the presenter
     * instance passed in here.
     */
    @Provides
    fun provideAdapterDelegatesManager(presenter: AllBoxsetsScreenPresenter): AdapterDelegatesManager =
            DefaultDelegatesManager().apply { addDelegate(BoxsetDelegate(presenter::onBoxsetClick)) }

    /**
     * addItemDecoration adds rather than replaces, so running this configuration twice on the same
     * RecyclerView would apply the spacing twice.
     */
    @Provides
    fun provideRecyclerConfiguration(layoutManager: RecyclerView.LayoutManager,
            adapter: RecyclerView.Adapter<*>,
            itemsDecoration: RecyclerView.ItemDecoration
    ): RecyclerViewConfiguration = RecyclerViewConfiguration {
        it.layoutManager = layoutManager
        it.adapter = adapter
        it.addItemDecoration(itemsDecoration)
    }
}
