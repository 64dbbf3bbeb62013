package com.jalnenix.chelsea.screen.matchcenter.tabs.stats

import android.content.res.Resources

import com.jalnenix.chelsea.interactor.SportInteractor
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenContract
import com.jalnenix.chelsea.screen.matchcenter.MatchRefreshInteractor

import dagger.Module
import dagger.Provides

import io.swagger.client.model.MultilangBootstrap

/**
 * screenConfig is the enclosing match centre's configuration.
 */
@Module
class StatisticsTabModule {

    @Provides
    fun provideStatisticsTabPresenter(
        interactor: SportInteractor,
        matchRefreshInteractor: MatchRefreshInteractor,
        resources: Resources,
        bootstrap: MultilangBootstrap,
        screenConfig: MatchCenterScreenContract.Configuration
    ): StatisticsTabPresenter = StatisticsTabPresenter(interactor, matchRefreshInteractor, resources, bootstrap, screenConfig)

    @Provides
    fun providePresenter(presenter: StatisticsTabPresenter): StatisticsTabContract.Presenter = presenter
}
