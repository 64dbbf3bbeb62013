package com.jalnenix.chelsea.application

import android.content.Context
import co.ix.chelsea.auth.gigya.UserSettings
import com.jalnenix.chelsea.application.BootstrapComponent.BootstrapScope
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.interactor.LiveStreamInteractor
import com.jalnenix.chelsea.localization.language.AppLanguageSettings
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
import io.swagger.client.model.MultilangBootstrap
import io.swagger.client.model.PathConfiguration
import retrofit2.Retrofit

/**
 * Hands the downloaded bootstrap to the graph built from it: the APIs on its paths and the
 * interactors over them.
 */
@Module
class BootstrapModule(private val bootstrap: MultilangBootstrap) {

    @Provides
    fun provideBootstrap(): MultilangBootstrap = bootstrap

    @Provides
    fun providePaths(): PathConfiguration = bootstrap.paths

    /**
     * The language of the content: the app's locale, which the launcher set from the bootstrap.
     */
    private fun lang(context: Context, languageSettings: AppLanguageSettings) = languageSettings.getLocale(context).language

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

    @Provides @BootstrapScope
    fun provideLiveStreamInteractor(sportApi: SportApi, lambdaCDNApi: LambdaCDNApi, context: Context, languageSettings: AppLanguageSettings,
                                    userSettings: UserSettings, debuggableSettings: DebuggableSettings) =
            LiveStreamInteractor(sportApi, lambdaCDNApi, lang(context, languageSettings), bootstrap.live.liveStreamRefreshInterval.toLong(), userSettings, debuggableSettings)
}
