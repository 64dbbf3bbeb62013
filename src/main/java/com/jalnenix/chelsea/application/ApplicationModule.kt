/*
 * Provides application-wide Dagger bindings, all derived from the OgApp held by
 * BaseApplicationModule. Storage and UserSettings rest on one private SharedPreferences file, and
 * three Room databases are built once each. On the network path, the OkHttpClient feeds a fresh
 * Retrofit.Builder for each injection, and that builder then yields ConfigurationApi.
 * NetworkService builds its own Retrofit because RetryManager needs NetworkService, so taking a
 * RetryManager there would form a cycle.
 */
package com.jalnenix.chelsea.application

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.room.Room
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.analytics.userengagement.UserEngagementAnalyticsStorage
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.interactors.ArticleReadsInteractor
import co.ix.chelsea.repository.database.ArticleDatabase
import com.jalnenix.chelsea.bootstrap.CheckServerConnectionApi
import com.jalnenix.chelsea.activity.imagepicker.ImageResultDispatcher
import com.jalnenix.chelsea.cast.CastingManager
import com.jalnenix.chelsea.cast.DefaultCastingManager
import com.jalnenix.chelsea.debug.DebugWrapper
import com.jalnenix.chelsea.download.ContentDownloadManager
import com.jalnenix.chelsea.storage.CommentReportDatabase
import com.jalnenix.chelsea.storage.chat.ChatEntitiesDatabase
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.localization.language.AppLanguageSettings
import com.jalnenix.chelsea.network.CountryInterceptor
import com.jalnenix.chelsea.network.MoshiLazyConverterFactory
import com.jalnenix.chelsea.network.OgRetrofitConverterFactory
import com.jalnenix.chelsea.remoteconfig.RemoteConfigManager
import com.jalnenix.chelsea.storage.SharedPreferencesStorage
import com.jalnenix.common.connectivity.network.NetworkService
import com.jalnenix.common.connectivity.network.advanced.AdvancedNetworkService
import com.jalnenix.common.connectivity.network.advanced.DefaultRetryManager
import com.jalnenix.common.connectivity.network.advanced.RetryManager
import com.jalnenix.common.storage.Storage
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import io.reactivex.Completable
import io.swagger.client.api.ConfigurationApi
import io.swagger.client.moshi.moshiBuilder
import java.util.Locale
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/**
 * App-wide objects: storage and settings, the network stack and the configuration API, which
 * reads from the base URL in the user settings.
 */
@Module
class ApplicationModule(app: OgApp) : BaseApplicationModule(app) {

    /**
     * OgApp, Application and Context all resolve to the same application instance, and Resources
     * comes from it.
     */
    @Provides
    fun provideOgApp(): OgApp = application

    @Provides
    fun provideApplication(): Application = application

    @Provides
    fun provideContext(): Context = application

    @Provides
    fun provideResources(): Resources = application.resources

    /**
     * Unscoped, so the value is read again on every injection.
     */
    @Provides
    fun provideDeviceLocale(): Locale = AppLanguageSettings.deviceLocale

    @Provides
    @Singleton
    fun provideMoshi(): Moshi = moshiBuilder.build()

    @Provides
    @Singleton
    fun provideStorage(moshi: Moshi): Storage =
            SharedPreferencesStorage(application.getSharedPreferences(application.packageName, Context.MODE_PRIVATE), moshi)

    @Provides
    @Singleton
    fun provideUserSettings(storage: Storage) = UserSettings(storage)

    @Provides
    @Singleton
    fun provideArticleReadsInteractor() = ArticleReadsInteractor(
            Room.databaseBuilder(application, ArticleDatabase::class.java, "article_reads").build().articleReadsDao())

    @Provides
    @Singleton
    fun provideCommentReportDao() =
            Room.databaseBuilder(application, CommentReportDatabase::class.java, "comment_reports").build().commentReportDao()

    @Provides
    @Singleton
    fun provideChatEntitiesDatabase() = Room.databaseBuilder(application, ChatEntitiesDatabase::class.java, "chat_entities")
            .addMigrations(ChatEntitiesDatabase.Migration_1_2, ChatEntitiesDatabase.Migration_2_3).build()

    /**
     * These DAO providers are unscoped, and each reads its DAO from the one singleton database.
     */
    @Provides
    fun provideChatAnnouncementsDao(database: ChatEntitiesDatabase) = database.chatAnnouncementsDao()

    @Provides
    fun provideFirstMessageSentDao(database: ChatEntitiesDatabase) = database.firstMessageSentDao()

    /**
     * Unscoped: every injection gets a new ContentDownloadManager.
     */
    @Provides
    fun provideContentDownloadManager() = ContentDownloadManager(application)

    @Provides
    @Singleton
    fun provideAppStatus() = AppStatus()

    @Provides
    @Singleton
    fun provideAppLanguageSettings() = AppLanguageSettings()

    /**
     * The fixed-value settings and the pass-through wrapper are created anew for each injection.
     */
    @Provides
    fun provideDebuggableSettings(): DebuggableSettings = ApplicationModuleDebuggableSettings()

    @Provides
    fun provideDebugWrapper(): DebugWrapper = ApplicationModuleDebugWrapper()

    @Provides
    @Singleton
    fun provideOkHttpClient(userSettings: UserSettings, loggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
            OkHttpClient.Builder()
                    .addInterceptor(CountryInterceptor(userSettings))
                    .addInterceptor(loggingInterceptor)
                    .build()

    @Provides
    fun provideRetrofitBuilder(client: OkHttpClient, moshi: Moshi, retryManager: RetryManager): Retrofit.Builder =
            Retrofit.Builder()
                    .client(client)
                    .addConverterFactory(OgRetrofitConverterFactory())
                    .addConverterFactory(MoshiLazyConverterFactory(moshi))
                    .addCallAdapterFactory(retryManager.retriableCallAdapterFactory)

    @Provides
    @Singleton
    fun provideConfigurationApi(builder: Retrofit.Builder, userSettings: UserSettings): ConfigurationApi =
            builder.baseUrl(userSettings.baseUrl).build().create(ConfigurationApi::class.java)

    @Provides
    @Singleton
    fun provideNetworkService(client: OkHttpClient, userSettings: UserSettings): NetworkService {
        // This Retrofit uses DefaultRetryManager.baseFactory and no converters, so it needs no
        // RetryManager.
        val checkApi = Retrofit.Builder().client(client).addCallAdapterFactory(DefaultRetryManager.baseFactory)
                .baseUrl(userSettings.baseUrl).build().create(CheckServerConnectionApi::class.java)
        // The check callable and NETWORK_CHECK_INTERVAL_SECONDS, which is 30, are handed to
        // AdvancedNetworkService.
        return AdvancedNetworkService(application, NetworkServiceCallable<Completable>(checkApi), NETWORK_CHECK_INTERVAL_SECONDS)
    }

    @Provides
    @Singleton
    fun provideRetryManager(networkService: NetworkService): RetryManager = DefaultRetryManager(networkService)

    @Provides
    @Singleton
    fun provideUserEngagementAnalytics(userSettings: UserSettings, storage: Storage) =
            UserEngagementAnalytics(application, userSettings, UserEngagementAnalyticsStorage(storage))

    @Provides
    @Singleton
    fun provideRemoteConfigManager(analytics: UserEngagementAnalytics, appStatus: AppStatus) =
            RemoteConfigManager(analytics, appStatus)

    @Provides
    @Singleton
    fun provideCastingManager(remoteConfigManager: RemoteConfigManager, debuggableSettings: DebuggableSettings): CastingManager =
            DefaultCastingManager(remoteConfigManager, debuggableSettings, application)

    @Provides
    @Singleton
    fun provideImageResultDispatcher() = ImageResultDispatcher()

    companion object {
        const val NETWORK_CHECK_INTERVAL_SECONDS = 30L
    }
}
