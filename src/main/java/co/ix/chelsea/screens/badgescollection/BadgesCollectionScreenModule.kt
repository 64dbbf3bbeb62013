/*
 * Wires the badges screen for Dagger. It builds the presenter from the content interactor, screen
 * configuration, user settings and router, and exposes it under the contract interface. It routes
 * badge clicks from the adapter to it and lays the list out as a grid. The span of 3 is given
 * separately to the grid layout manager and the divider decoration, so both must agree: the
 * decoration works out columns from its own count.
 */
package co.ix.chelsea.screens.badgescollection

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.badgescollection.delegates.BadgeDelegate
import co.ix.chelsea.screens.common.configurations.BadgesCollectionScreenConfiguration
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.common.base.activity.lifecycle.LifecycleManager
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import dagger.Module
import dagger.Provides

@Module
class BadgesCollectionScreenModule :
        BaseScreenFragmentModule<BadgesCollectionScreenFragment,
                BadgesCollectionScreenConfiguration>() {

    /**
     * The constructor does not take the lifecycle manager, so it is assigned right after
     * construction.
     */
    @Provides
    fun provideBadgesCollectionScreenPresenter(
            interactor: ContentInteractor,
            configuration: BadgesCollectionScreenConfiguration,
            userSettings: UserSettings,
            router: UriRouter,
            lifecycleManager: LifecycleManager
    ): BadgesCollectionScreenPresenter = BadgesCollectionScreenPresenter(interactor, configuration, userSettings, router)
            .also { it.lifecycleManager = lifecycleManager }

    /**
     * Exposes the concrete presenter under the contract interface type.
     */
    @Provides
    fun providePresenter(presenter: BadgesCollectionScreenPresenter): BadgesCollectionScreenContract.Presenter = presenter

    @Provides
    fun provideAdapterDelegatesManager(presenter: BadgesCollectionScreenPresenter): AdapterDelegatesManager =
            DefaultDelegatesManager().apply {
                // The bound reference calls onBadgeClicked on this presenter, so cell taps reach
                // the router through it.
                addDelegate(BadgeDelegate(presenter::onBadgeClicked))
            }

    /**
     * Badges are laid out three to a row, with dividers between the cells.
     */
    @Provides
    fun provideRecyclerConfiguration(
            context: Context,
            adapter: RecyclerView.Adapter<*>
    ): RecyclerViewConfiguration =
            BadgesCollectionRecyclerConfiguration(GridLayoutManager(context, 3), adapter, BadgesDividerDecoration(context, 3))
}
