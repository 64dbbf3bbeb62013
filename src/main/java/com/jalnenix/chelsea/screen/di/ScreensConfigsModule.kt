package com.jalnenix.chelsea.screen.di

import co.ix.chelsea.screens.common.navigation.base.SmartUriSerializer
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import com.jalnenix.chelsea.screen.launcher.LauncherScreenActivity
import com.jalnenix.chelsea.screen.launcher.LauncherScreenContract
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Maps each screen configuration's serializer to the screen that shows it; AppScreensMatcher
 * matches URIs against these.
 */
@Module
class ScreensConfigsModule {

    @Provides
    @Singleton
    fun provideScreenToConfigMap(): Map<UriConfiguration.UriSerializer<*>, Class<*>> = mapOf(
            SmartUriSerializer(LauncherScreenContract.Configuration::class) to LauncherScreenActivity::class.java
    )
}
