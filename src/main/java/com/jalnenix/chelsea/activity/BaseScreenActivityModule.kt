/*
 * Supplies the bindings for a screen activity. The first is the UriConfiguration the activity was
 * started with, matched from its intent data and class. That configuration is exposed both as the
 * subclass's own type and as the base UriConfiguration. The last binding is a lifecycle manager
 * tied to the activity's lifecycle.
 */
package com.jalnenix.chelsea.activity

import co.ix.chelsea.screens.common.navigation.AppScreensMatcher
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import com.jalnenix.common.base.activity.lifecycle.LifecycleManager
import com.jalnenix.common.base.activity.lifecycle.ScreenLifecycleManager
import dagger.Module
import dagger.Provides

/**
 * Base whose type parameter fixes the UriConfiguration a subclass works with: the one the
 * activity was started with.
 */
@Module
abstract class BaseScreenActivityModule<ConfigurationType : UriConfiguration> {

    @Provides
    fun provideScreenConfiguration(activity: OgActivity<*>, screensMatcher: AppScreensMatcher): ConfigurationType =
            screensMatcher.getInitialConfig(activity.intent.data, activity.javaClass)

    @Provides
    fun provideStartedScreenConfiguration(configuration: ConfigurationType): UriConfiguration = configuration

    @Provides
    fun provideLifecycleManager(activity: OgActivity<*>): LifecycleManager = ScreenLifecycleManager(activity.lifecycle)
}
