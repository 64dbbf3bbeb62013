/*
 * Dagger module that assembles the auth screen presenter by hand. It builds the collaborators in
 * dependency order: shared fields and a disposables container first, then validation, screen
 * switching and user country. Authorization takes all of those, social auth wraps authorization,
 * and the presenter receives every one of them.
 */
package com.jalnenix.chelsea.screen.authorisation

import android.content.Context
import android.content.res.Resources

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.interactor.StaticInteractor
import com.jalnenix.chelsea.interactor.SuccessInteractor
import com.jalnenix.chelsea.navigation.AppUriRouter
import com.jalnenix.chelsea.screen.authorisation.delegates.DefaultAuthPresenterFields
import com.jalnenix.chelsea.screen.authorisation.delegates.DefaultAuthScreenSwitcher
import com.jalnenix.chelsea.screen.authorisation.delegates.DefaultAuthValidation
import com.jalnenix.chelsea.screen.authorisation.delegates.DefaultAuthorization
import com.jalnenix.chelsea.screen.authorisation.delegates.DefaultDisposablesContainer
import com.jalnenix.chelsea.screen.authorisation.delegates.DefaultSocialAuth
import com.jalnenix.chelsea.screen.authorisation.delegates.DefaultUserCountry
import com.squareup.moshi.Moshi

import dagger.Module
import dagger.Provides

import io.swagger.client.api.ExecuteApi
import io.swagger.client.model.MultilangBootstrap
import io.swagger.client.model.PathConfiguration

@Module
class AuthScreenModule() : BaseScreenFragmentModule<AuthScreenFragment, AuthScreenContract.Configuration>() {

    /**
     * The presenter delegates to the Default* parts, which all share one fields object and one
     * disposables container. The login providers offered are the bootstrap's for the app language.
     */
    @Provides
    fun provideAuthScreenPresenter(
            configuration: AuthScreenContract.Configuration,
            router: AppUriRouter,
            dialogFactory: DialogsFactory,
            context: Context,
            resources: Resources,
            authInteractor: AuthInteractor,
            analytics: ScreenTracker,
            userEngagementAnalytics: UserEngagementAnalytics,
            pathConfiguration: PathConfiguration,
            lang: String,
            bootstrap: MultilangBootstrap,
            moshi: Moshi,
            executeApi: ExecuteApi,
            authManager: AuthManager,
            successInteractor: SuccessInteractor,
            userSettings: UserSettings,
            debuggableSettings: DebuggableSettings,
            staticInteractor: StaticInteractor
    ): AuthScreenContract.Presenter {
        // Takes the first bootstrap entry whose language equals lang and maps its providers to
        // their values. With no matching entry, or null providers, the list is empty. For example,
        // lang "fr" with entries only for "en" offers no providers.
        val loginProvidersIds = bootstrap.loginProviders.find { it.language == lang }?.providers?.map { it.value } ?: emptyList()
        val fields = DefaultAuthPresenterFields(loginProvidersIds, context)
        // This single container goes to user country, authorization, social auth and the
        // presenter, so all their subscriptions land in the same container.
        val disposablesContainer = DefaultDisposablesContainer()
        val validation = DefaultAuthValidation(resources, analytics, router, fields)
        val screenSwitcher = DefaultAuthScreenSwitcher(analytics, configuration, userEngagementAnalytics, fields)
        val userCountry = DefaultUserCountry(staticInteractor, fields, disposablesContainer)
        // Order matters here. Authorization needs the switcher, user country and validation
        // instances created above, and social auth below needs authorization.
        val authorization = DefaultAuthorization(router, analytics, moshi, authInteractor, executeApi, dialogFactory,
                authManager, userEngagementAnalytics, successInteractor, lang, userSettings, debuggableSettings,
                configuration, disposablesContainer, screenSwitcher, fields, userCountry, validation)
        val socialAuth = DefaultSocialAuth(authInteractor, fields, disposablesContainer, authorization)
        // The presenter gets the same instances the delegates hold, not new ones, so state written
        // through one reference is seen through the others.
        return AuthScreenPresenter(configuration, router, dialogFactory, resources, authInteractor, analytics,
                userEngagementAnalytics, pathConfiguration, lang, validation, fields, screenSwitcher,
                disposablesContainer, authorization, socialAuth, userCountry)
    }
}
