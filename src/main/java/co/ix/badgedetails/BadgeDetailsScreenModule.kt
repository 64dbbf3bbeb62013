/*
 * Dagger module that builds the badge-details presenter from the content interactor, router and
 * screen configuration. It then sets the presenter's lifecycleManager before handing it out.
 */
package co.ix.badgedetails

import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.configurations.BadgeDetailsScreenConfiguration
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.common.base.activity.lifecycle.LifecycleManager

import dagger.Module
import dagger.Provides

/**
 * Pairs this fragment with BadgeDetailsScreenConfiguration; the presenter reads the badge out of
 * the owner's full profile.
 */
@Module
class BadgeDetailsScreenModule :
    BaseScreenFragmentModule<BadgeDetailsScreenFragment, BadgeDetailsScreenConfiguration>() {

    /**
     * lifecycleManager is assigned after construction through also, so the presenter is returned
     * with it already set. Removing the also leaves it unassigned here.
     */
    @Provides
    fun providePresenter(
        contentInteractor: ContentInteractor,
        router: UriRouter,
        configuration: BadgeDetailsScreenConfiguration,
        lifecycleManager: LifecycleManager
    ): BadgeDetailsScreenContract.Presenter =
        BadgeDetailsScreenPresenter(contentInteractor, router, configuration).also { it.lifecycleManager = lifecycleManager }
}
