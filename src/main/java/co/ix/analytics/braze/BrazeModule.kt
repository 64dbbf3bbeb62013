/*
 * Dagger builds one shared instance of each Braze-related object and resolves the build order from
 * constructor parameters. The wrapper is built first from context and storage, then analytics
 * wraps it. The subscription manager feeds both the user manager and the factory.
 */
package co.ix.analytics.braze

import android.content.Context
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.common.ChelseaNotificationUserManager
import com.jalnenix.chelsea.application.AppStatus
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.notification.AppboyNotificationUserManager
import com.jalnenix.chelsea.notification.ChelseaNotificationFactory
import com.jalnenix.chelsea.notification.ChelseaNotificationManager
import com.jalnenix.chelsea.remoteconfig.RemoteConfigManager
import com.jalnenix.common.notification.NotificationSubscriptionManager
import com.jalnenix.common.storage.Storage
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * The messaging SDK's wrapper, its analytics, the push topics the user follows and the factory
 * that decides which pushes show.
 */
@Module
class BrazeModule {

    /**
     * The return type is inferred, so consumers inject the concrete AppboyWrapper and not an
     * interface.
     */
    @Provides
    @Singleton
    fun provideAppboyWrapper(context: Context, storage: Storage) = AppboyWrapper(context, storage)

    @Provides
    @Singleton
    fun provideBrazeAnalytics(appboy: AppboyWrapper) = BrazeAnalytics(appboy)

    /**
     * The declared return type binds the interface to this implementation, so anything asking for
     * NotificationSubscriptionManager gets this single instance.
     */
    @Provides
    @Singleton
    fun provideSubscriptionManager(storage: Storage, debuggableSettings: DebuggableSettings): NotificationSubscriptionManager =
            ChelseaNotificationManager(storage, debuggableSettings)

    /**
     * Only the ChelseaNotificationUserManager type is exposed for injection;
     * AppboyNotificationUserManager itself cannot be requested directly.
     */
    @Provides
    @Singleton
    fun provideNotificationUserManager(
            appboy: AppboyWrapper,
            userSettings: UserSettings,
            subscriptionManager: NotificationSubscriptionManager
    ): ChelseaNotificationUserManager = AppboyNotificationUserManager(appboy, userSettings, subscriptionManager)

    /**
     * With no declared return type, the binding is the concrete ChelseaNotificationFactory, built
     * from the shared subscription manager and analytics singletons.
     */
    @Provides
    @Singleton
    fun provideNotificationFactory(
            subscriptionManager: NotificationSubscriptionManager,
            brazeAnalytics: BrazeAnalytics,
            userSettings: UserSettings,
            appStatus: AppStatus,
            remoteConfigManager: RemoteConfigManager
    ) = ChelseaNotificationFactory(subscriptionManager, brazeAnalytics, userSettings, appStatus, remoteConfigManager)
}
