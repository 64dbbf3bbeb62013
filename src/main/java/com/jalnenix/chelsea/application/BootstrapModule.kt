/*
 * Provides the bootstrap graph's bindings from one downloaded MultilangBootstrap held for the
 * module's life: raw sections of it, one Retrofit API per base url in its paths, and interactors
 * and managers built over those APIs and the bootstrap's settings. Providers marked BootstrapScope
 * run once per BootstrapComponent, and their result is shared until the app drops that graph.
 * Unmarked ones run again on every injection, so they reread the bootstrap and, for the language,
 * the current locale. A new bootstrap comes in only through a new module and graph, as
 * OgApp.initComponent builds them.
 */
package com.jalnenix.chelsea.application

import android.content.Context
import android.content.res.Resources
import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.analytics.userengagement.mapper.AnalyticsParamsMapper
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.interactors.UserInteractor
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.screens.common.html.HtmlParser
import co.ix.chelsea.screens.common.html.HtmlSpannerParser
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import com.cloudinary.Cloudinary
import com.cloudinary.Configuration
import com.cloudinary.android.MediaManager
import com.jalnenix.chelsea.ads.AdFactory
import com.jalnenix.chelsea.ads.VideoAdsManager
import com.jalnenix.chelsea.analytics.firebase.AdobeFirebaseScreensMapper
import com.jalnenix.chelsea.application.BootstrapComponent.BootstrapScope
import com.jalnenix.chelsea.audio.AudioCommentaryManager
import com.jalnenix.chelsea.audio.AudioCommentaryServiceManager
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.billing.GetSkuUseCase
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.image.CloudinaryFetchingImageUrlBuilder
import com.jalnenix.chelsea.image.CloudinaryImageUrlBuilder
import com.jalnenix.chelsea.image.GenericImageUrlBuilder
import com.jalnenix.chelsea.interactor.CheckInInteractor
import com.jalnenix.chelsea.interactor.CloudinaryInteractor
import com.jalnenix.chelsea.interactor.LiveStreamInteractor
import com.jalnenix.chelsea.interactor.LivefyreInteractor
import com.jalnenix.chelsea.interactor.PredictionsGameInteractor
import com.jalnenix.chelsea.interactor.SportInteractor
import com.jalnenix.chelsea.interactor.StaticInteractor
import com.jalnenix.chelsea.interactor.SuccessInteractor
import com.jalnenix.chelsea.interactor.SupportersClubsInteractor
import com.jalnenix.chelsea.interactor.chat.ChatUserRepository
import com.jalnenix.chelsea.interactor.chat.ZalveNiaChatUserRepository
import com.jalnenix.chelsea.interactor.comments.CommentsInteractor
import com.jalnenix.chelsea.localization.language.AppLanguageSettings
import com.jalnenix.chelsea.screen.matchcenter.MatchRefreshInteractor
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictionsHolder
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.common.connectivity.network.advanced.RetryManager
import com.jalnenix.common.image.ImageUrlBuilder
import com.jalnenix.common.image.ImageUrlBuildersMap
import com.jalnenix.common.image.cloudinary.BaseCloudinaryImage
import com.squareup.moshi.Moshi
import com.zalvenia.datamodels.ClientConfig
import dagger.Module
import dagger.Provides
import io.swagger.client.api.ContentApi
import io.swagger.client.api.ExecuteApi
import io.swagger.client.api.LambdaCDNApi
import io.swagger.client.api.LivefyreApi
import io.swagger.client.api.MediaApi
import io.swagger.client.api.OneSiteApi
import io.swagger.client.api.PageApi
import io.swagger.client.api.SportApi
import io.swagger.client.api.StaticApi
import io.swagger.client.api.SuccessApi
import io.swagger.client.api.SupportersClubsApi
import io.swagger.client.model.BaseImageGeneric
import io.swagger.client.model.ImageCloudinary
import io.swagger.client.model.JWConfiguration
import io.swagger.client.model.MultilangBootstrap
import io.swagger.client.model.TeamConfig
import io.swagger.client.model.PathConfiguration
import retrofit2.Retrofit

/**
 * Hands the downloaded bootstrap to the graph built from it: the APIs on its paths and the
 * interactors over them.
 */
@Module
class BootstrapModule(private val bootstrap: MultilangBootstrap) {

    /**
     * Unscoped: every injection gets this same held object, for classes that read sections not
     * provided separately here.
     */
    @Provides
    fun provideBootstrap(): MultilangBootstrap = bootstrap

    @Provides
    fun providePaths(): PathConfiguration = bootstrap.paths

    /**
     * The language of the content: the app's locale, which the launcher set from the bootstrap.
     */
    private fun lang(context: Context, languageSettings: AppLanguageSettings) = languageSettings.getLocale(context).language

    /**
     * This is the graph's only unqualified String binding, so a second one would clash in Dagger.
     * It is unscoped and recomputes the locale on each injection, while scoped interactors keep
     * the value they were built with. For example, a StaticInteractor built under "en" keeps "en"
     * after a switch to "fr", until the graph is rebuilt.
     */
    @Provides
    fun provideLang(context: Context, languageSettings: AppLanguageSettings): String = lang(context, languageSettings)

    @Provides
    fun provideJWConfiguration(): JWConfiguration = bootstrap.android.jw

    /**
     * JvmSuppressWildcards keeps the Dagger key a plain List of TeamConfig, so it matches
     * injection sites that ask for that exact type.
     */
    @Provides
    fun provideTeamConfigs(): List<@JvmSuppressWildcards TeamConfig> = bootstrap.chelseaTeamConfigs

    /**
     * Fully qualified to keep it apart from android.content.res.Resources, which
     * provideCommentsInteractor takes from the wider graph.
     */
    @Provides
    fun provideChelseaResources(): io.swagger.client.model.Resources = bootstrap.resources

    /**
     * Each API provider sets baseUrl on the injected Retrofit.Builder and builds at once. The
     * builder is mutable and build reads its current url, so each API gets the url set just before
     * its own build. Scoped, so there is one API instance per bootstrap graph.
     */
    @Provides @BootstrapScope
    fun provideContentApi(builder: Retrofit.Builder): ContentApi = builder.baseUrl(bootstrap.paths.contentBaseUrl).build().create(ContentApi::class.java)

    @Provides @BootstrapScope
    fun providePageApi(builder: Retrofit.Builder): PageApi = builder.baseUrl(bootstrap.paths.siteBaseUrl).build().create(PageApi::class.java)

    @Provides @BootstrapScope
    fun provideSportApi(builder: Retrofit.Builder): SportApi = builder.baseUrl(bootstrap.paths.sportBaseUrl).build().create(SportApi::class.java)

    @Provides @BootstrapScope
    fun provideLambdaCDNApi(builder: Retrofit.Builder): LambdaCDNApi = builder.baseUrl(bootstrap.paths.lambdaCDNBaseUrl).build().create(LambdaCDNApi::class.java)

    @Provides @BootstrapScope
    fun provideExecuteApi(builder: Retrofit.Builder): ExecuteApi = builder.baseUrl(bootstrap.paths.executeBaseUrl).build().create(ExecuteApi::class.java)

    /**
     * Points at the same execute base url as ExecuteApi, but through its own Retrofit instance and
     * interface.
     */
    @Provides @BootstrapScope
    fun provideSuccessApi(builder: Retrofit.Builder): SuccessApi = builder.baseUrl(bootstrap.paths.executeBaseUrl).build().create(SuccessApi::class.java)

    @Provides @BootstrapScope
    fun provideSupportersClubsApi(builder: Retrofit.Builder): SupportersClubsApi = builder.baseUrl(bootstrap.paths.supportersClubsBaseUrl).build().create(SupportersClubsApi::class.java)

    @Provides @BootstrapScope
    fun provideStaticApi(builder: Retrofit.Builder): StaticApi = builder.baseUrl(bootstrap.paths.staticBaseUrl).build().create(StaticApi::class.java)

    @Provides @BootstrapScope
    fun provideMediaApi(builder: Retrofit.Builder): MediaApi = builder.baseUrl(bootstrap.paths.mediaBaseUrl).build().create(MediaApi::class.java)

    @Provides @BootstrapScope
    fun provideOneSiteApi(builder: Retrofit.Builder): OneSiteApi = builder.baseUrl(bootstrap.paths.oneSiteBaseUrl).build().create(OneSiteApi::class.java)

    @Provides @BootstrapScope
    fun provideLivefyreApi(builder: Retrofit.Builder): LivefyreApi = builder.baseUrl(bootstrap.paths.livefyreBaseUrl).build().create(LivefyreApi::class.java)

    /**
     * Gets the language from lang() directly rather than from the String binding, which gives the
     * same value. The live stream refresh interval is widened with toLong. OgApp hands this scoped
     * instance to the notification factory, so both use the same one.
     */
    @Provides @BootstrapScope
    fun provideLiveStreamInteractor(sportApi: SportApi, lambdaCDNApi: LambdaCDNApi, context: Context, languageSettings: AppLanguageSettings,
                                    userSettings: UserSettings, debuggableSettings: DebuggableSettings) =
            LiveStreamInteractor(sportApi, lambdaCDNApi, lang(context, languageSettings), bootstrap.live.liveStreamRefreshInterval.toLong(), userSettings, debuggableSettings)

    /**
     * Uses bootstrap.live.refreshInterval, a separate field from the live stream interval above,
     * and also gets the whole paths object.
     */
    @Provides @BootstrapScope
    fun provideSportInteractor(sportApi: SportApi, lang: String) =
            SportInteractor(sportApi, lang, bootstrap.live.refreshInterval.toLong(), bootstrap.paths)

    /**
     * The expiry is the shared CachedFeed default, not a bootstrap value, as for the predictions
     * game interactor.
     */
    @Provides @BootstrapScope
    fun provideContentInteractor(contentApi: ContentApi, lambdaCDNApi: LambdaCDNApi, executeApi: ExecuteApi, pageApi: PageApi,
                                 lang: String, moshi: Moshi) =
            ContentInteractor(contentApi, lambdaCDNApi, executeApi, pageApi, lang, CachedFeed.DEFAULT_EXPIRE_TIME, bootstrap.paths, moshi)

    /**
     * Takes the scoped ContentInteractor, so check-in works on the graph's single content
     * instance, which provideMatchRefreshInteractor then combines with SportInteractor.
     */
    @Provides @BootstrapScope
    fun provideCheckInInteractor(contentInteractor: ContentInteractor, userSettings: UserSettings, debuggableSettings: DebuggableSettings,
                                 retryManager: RetryManager, router: UriRouter, moshi: Moshi) =
            CheckInInteractor(contentInteractor, userSettings, debuggableSettings, retryManager, router, moshi)

    @Provides @BootstrapScope
    fun provideStaticInteractor(staticApi: StaticApi, lang: String) = StaticInteractor(staticApi, lang)

    @Provides @BootstrapScope
    fun provideLivefyreInteractor(livefyreApi: LivefyreApi) = LivefyreInteractor(livefyreApi)

    @Provides @BootstrapScope
    fun provideUserInteractor(authInteractor: AuthInteractor, lambdaCDNApi: LambdaCDNApi) = UserInteractor(authInteractor, lambdaCDNApi)

    @Provides @BootstrapScope
    fun provideSuccessInteractor(successApi: SuccessApi, executeApi: ExecuteApi, moshi: Moshi) = SuccessInteractor(successApi, executeApi, moshi)

    @Provides @BootstrapScope
    fun provideAuthManager(userSettings: UserSettings, router: UriRouter, authInteractor: AuthInteractor) =
            AuthManager(userSettings, router, authInteractor)

    /**
     * Receives the whole bootstrap rather than one section, and is bound as the
     * AudioCommentaryManager interface.
     */
    @Provides @BootstrapScope
    fun provideAudioCommentaryManager(context: Context, brazeAnalytics: BrazeAnalytics, debuggableSettings: DebuggableSettings,
                                      userEngagementAnalytics: UserEngagementAnalytics, userSettings: UserSettings): AudioCommentaryManager =
            AudioCommentaryServiceManager(context, bootstrap, brazeAnalytics, debuggableSettings, userEngagementAnalytics, userSettings)

    /**
     * Unscoped: every injection builds a new parser through createDefault, with the bootstrap
     * paths and the router.
     */
    @Provides
    fun provideHtmlParser(context: Context, router: UriRouter): HtmlParser = HtmlSpannerParser.createDefault(context, bootstrap.paths, router)

    /**
     * Unscoped and rebuilt per injection, but the scoped chat repository keeps the one config it
     * was first built with.
     */
    @Provides
    fun provideChatClientConfig() = ClientConfig(bootstrap.zalveNia.appId, bootstrap.zalveNia.apiToken, bootstrap.zalveNia.endpoint)

    @Provides @BootstrapScope
    fun provideChatUserRepository(clientConfig: ClientConfig): ChatUserRepository = ZalveNiaChatUserRepository(clientConfig)

    /**
     * The screen mapper is created here rather than injected, so the analytics mapper is fixed for
     * the life of the graph.
     */
    @Provides @BootstrapScope
    fun provideAnalyticsParamsMapper() = AnalyticsParamsMapper(AdobeFirebaseScreensMapper())

    @Provides @BootstrapScope
    fun provideScreenTracker(lang: String, userEngagementAnalytics: UserEngagementAnalytics, userSettings: UserSettings,
                             paramsMapper: AnalyticsParamsMapper) =
            ScreenTracker(lang, userEngagementAnalytics, userSettings, paramsMapper)

    @Provides @BootstrapScope
    fun provideMatchRefreshInteractor(sportInteractor: SportInteractor, checkInInteractor: CheckInInteractor) =
            MatchRefreshInteractor(sportInteractor, checkInInteractor)

    /**
     * Images by their own URL, and Cloudinary's images (by id, or fetched through Cloudinary) by the
     * bootstrap's Cloudinary account.
     */
    @Provides @BootstrapScope
    fun provideImageUrlBuilder(): ImageUrlBuilder = ImageUrlBuildersMap().apply {
        // One Cloudinary client, built from the bootstrap's account url, serves both Cloudinary
        // builders below.
        val cloudinary = Cloudinary(bootstrap.cloudinary.url)
        // Entries are keyed by image model class; OgApp installs this map as
        // ImageModelLoadingManager's default builder.
        put(BaseImageGeneric::class.java, GenericImageUrlBuilder())
        put(ImageCloudinary::class.java, CloudinaryImageUrlBuilder(cloudinary))
        put(BaseCloudinaryImage::class.java, CloudinaryFetchingImageUrlBuilder(cloudinary))
    }

    /**
     * Cloudinary's media manager is one per process, made with the bootstrap's account the first time.
     */
    @Provides @BootstrapScope
    fun provideCloudinaryInteractor(context: Context): CloudinaryInteractor = CloudinaryInteractor(context,
            runCatching { MediaManager.get() }.getOrElse {
                // Reached only when get throws. Once the manager exists, a later bootstrap graph
                // reuses it and never reads its own bootstrap.cloudinary.url.
                MediaManager.init(context, Configuration.from(bootstrap.cloudinary.url))
                MediaManager.get()
            })

    /**
     * Unscoped: a new use case per injection, each over the graph's single StaticInteractor.
     */
    @Provides
    fun provideGetSkuUseCase(staticInteractor: StaticInteractor) = GetSkuUseCase(staticInteractor)

    /**
     * Resources here is Android's resources from the wider graph, not the bootstrap's resources
     * section.
     */
    @Provides @BootstrapScope
    fun provideCommentsInteractor(lambdaCDNApi: LambdaCDNApi, lang: String, resources: Resources) =
            CommentsInteractor(lambdaCDNApi, lang, resources)

    /**
     * Built with the shared CachedFeed default expiry, like ContentInteractor.
     */
    @Provides @BootstrapScope
    fun providePredictionsGameInteractor(lambdaCDNApi: LambdaCDNApi, executeApi: ExecuteApi, moshi: Moshi, lang: String) =
            PredictionsGameInteractor(lambdaCDNApi, executeApi, moshi, lang, CachedFeed.DEFAULT_EXPIRE_TIME)

    @Provides @BootstrapScope
    fun provideSupportersClubsInteractor(supportersClubsApi: SupportersClubsApi, executeApi: ExecuteApi, lambdaCDNApi: LambdaCDNApi,
                                         moshi: Moshi, lang: String) =
            SupportersClubsInteractor(supportersClubsApi, executeApi, lambdaCDNApi, moshi, lang)

    /**
     * Scoped with no inputs, so every injection site shares one holder and whatever state it keeps
     * until the graph is dropped.
     */
    @Provides @BootstrapScope
    fun provideMatchDayPredictionsHolder() = MatchDayPredictionsHolder()

    /**
     * Takes the whole ads section, while the video ads manager below gets only its url and enabled
     * flag.
     */
    @Provides @BootstrapScope
    fun provideAdFactory(userSettings: UserSettings, debuggableSettings: DebuggableSettings) =
            AdFactory(userSettings, bootstrap.ads, debuggableSettings)

    /**
     * OgApp also stores this scoped instance in VideoPlayerView.adsManager, where it stays after
     * the graph is released.
     */
    @Provides @BootstrapScope
    fun provideVideoAdsManager(userSettings: UserSettings, debuggableSettings: DebuggableSettings) =
            VideoAdsManager(userSettings, bootstrap.ads.videoAdUrl, bootstrap.ads.isEnabled, debuggableSettings)

    /**
     * Unscoped: a new configuration per injection, using the bootstrap's JW regular skin url.
     */
    @Provides
    fun provideVideoPlayerConfiguration(context: Context, appLanguageSettings: AppLanguageSettings) =
            VideoPlayerConfiguration(context, appLanguageSettings, bootstrap.android.jw.regularSkinUrl, false)
}
