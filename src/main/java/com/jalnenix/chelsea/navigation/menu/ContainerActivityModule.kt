package com.jalnenix.chelsea.navigation.menu

import co.ix.chelsea.screens.common.navigation.AppScreensMatcher
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.activity.OgActivity
import com.jalnenix.chelsea.screen.follow.configuration.FollowScreenConfiguration
import dagger.Module
import dagger.Provides

/**
 * The presenters of the container activities, which are also their navigators.
 */
@Module
class ContainerActivityModule {

    @Provides
    fun provideContainerNavigator(
            activity: OgActivity<*>,
            router: UriRouter,
            dialogsFactory: DialogsFactory,
            screensMatcher: AppScreensMatcher
    ) = ActivityContainerNavigator(activity, router, FollowScreenConfiguration(), dialogsFactory, screensMatcher)
}
