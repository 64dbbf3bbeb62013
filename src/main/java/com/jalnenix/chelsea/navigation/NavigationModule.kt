package com.jalnenix.chelsea.navigation

import co.ix.chelsea.screens.common.navigation.AppScreensMatcher
import co.ix.chelsea.screens.common.navigation.base.NavigatorHolder
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import com.jalnenix.chelsea.screen.empty.EmptyScreenConfiguration
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * One router for the app: its command buffer hands each command to the navigator of the activity
 * in front, so a screen opened after a container switch lands in the new container.
 */
@Module
class NavigationModule {

    @Provides
    @Singleton
    fun provideScreensMatcher(screenToConfigMap: @JvmSuppressWildcards Map<UriConfiguration.UriSerializer<*>, Class<*>>) =
            AppScreensMatcher(screenToConfigMap)

    @Provides
    @Singleton
    fun provideAppUriRouter(screensMatcher: AppScreensMatcher) = AppUriRouter(screensMatcher, EmptyScreenConfiguration())

    @Provides
    fun provideUriRouter(router: AppUriRouter): UriRouter = router

    @Provides
    fun provideNavigatorHolder(router: AppUriRouter): NavigatorHolder = router.commandBuffer
}
