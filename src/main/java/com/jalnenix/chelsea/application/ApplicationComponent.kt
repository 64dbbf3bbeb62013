/*
 * A Dagger singleton component assembled from six modules. It narrows getActivityComponent to a
 * LauncherActivityComponent, creates the bootstrap component from a BootstrapModule that the
 * caller supplies, and exposes provision methods so that code which is not injected can fetch
 * bindings.
 */
package com.jalnenix.chelsea.application

import co.ix.analytics.braze.BrazeModule
import co.ix.chelsea.auth.gigya.AuthModule
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.common.ChelseaNotificationUserManager
import com.jalnenix.chelsea.activity.ActivityContainerComponent
import com.jalnenix.chelsea.activity.ActivityModule
import com.jalnenix.chelsea.activity.LauncherActivityComponent
import com.jalnenix.chelsea.cast.CastingManager
import com.jalnenix.chelsea.localization.language.AppLanguageSettings
import com.jalnenix.chelsea.navigation.NavigationModule
import com.jalnenix.chelsea.notification.ChelseaNotificationFactory
import com.jalnenix.chelsea.remoteconfig.RemoteConfigManager
import com.jalnenix.chelsea.screen.di.ScreensConfigsModule
import com.jalnenix.common.api.ApiModule
import dagger.Component
import javax.inject.Singleton

/**
 * The app-level graph: what exists before the bootstrap is loaded. It injects the launcher and
 * builds the bootstrap graph.
 */
@Singleton
@Component(modules = [ApplicationModule::class, ApiModule::class, AuthModule::class, BrazeModule::class,
    NavigationModule::class, ScreensConfigsModule::class])
interface ApplicationComponent : ActivityContainerComponent {

    /**
     * Overrides the ActivityContainerComponent method with a narrower return type, so callers
     * holding this component get the launcher graph.
     */
    override fun getActivityComponent(activityModule: ActivityModule): LauncherActivityComponent

    fun getBootstrapComponent(bootstrapModule: BootstrapModule): BootstrapComponent

    fun appStatus(): AppStatus

    fun appLanguageSettings(): AppLanguageSettings

    fun userSettings(): UserSettings

    fun notificationFactory(): ChelseaNotificationFactory

    fun notificationUserManager(): ChelseaNotificationUserManager

    fun remoteConfigManager(): RemoteConfigManager

    fun castingManager(): CastingManager
}
