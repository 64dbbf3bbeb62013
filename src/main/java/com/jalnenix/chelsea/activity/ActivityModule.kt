/*
 * Supplies Dagger bindings built around one OgActivity. It provides that activity under three
 * types, along with its launch intent. It also builds objects that need the activity: a dialog
 * factory, a verification manager, a no-network dialog and a screen navigator. None of these
 * methods carries a scope annotation, so each request calls the method again and gets a new
 * instance. The one exception is the ExternalScreenController, which is held in a field and handed
 * out as the same object every time.
 */
package com.jalnenix.chelsea.activity

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.authorisation.verification.VerificationManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.navigation.ActivityScreenNavigator
import com.jalnenix.chelsea.network.NoNetworkDialog
import com.jalnenix.chelsea.screen.follow.configuration.FollowScreenConfiguration
import com.jalnenix.chelsea.screen.swipe.ExternalScreenController
import com.jalnenix.common.base.activity.di.CommonActivityModule
import com.jalnenix.common.base.activity.lifecycle.ScreenLifecycleManager
import com.jalnenix.common.base.offline.NoNetworkContract
import com.jalnenix.common.base.offline.NoNetworkPresenter
import com.jalnenix.common.connectivity.network.NetworkService
import com.jalnenix.common.connectivity.network.advanced.RetryManager
import dagger.Module
import dagger.Provides
import io.swagger.client.api.LambdaCDNApi

/**
 * Hands the activity to CommonActivityModule so its bindings are scoped to it: the activity
 * itself, its dialogs, lifecycle, the no-network dialog and the navigator of a plain screen.
 */
@Module
class ActivityModule (private val ogActivity: OgActivity<*>) : CommonActivityModule(ogActivity) {

    @Provides
    fun provideOgActivity(): OgActivity<*> = ogActivity

    @Provides
    fun provideAppCompatActivity(): AppCompatActivity = ogActivity

    @Provides
    fun provideActivity(): Activity = ogActivity

    /**
     * The intent is read at injection time, so this returns whatever intent the activity holds at
     * that moment.
     */
    @Provides
    fun provideIntent(): Intent = ogActivity.intent

    /** One per activity: a swipe screen and the article pages in its tabs share it. */
    private val externalScreenController = ExternalScreenController()

    @Provides
    fun provideExternalScreenController() = externalScreenController

    /**
     * Each request builds a new factory, so the verification manager and the navigator may each
     * get a separate one.
     */
    @Provides
    fun provideDialogsFactory() = DialogsFactory(ogActivity)

    @Provides
    fun provideVerificationManager(
            authInteractor: AuthInteractor,
            dialogsFactory: DialogsFactory,
            router: UriRouter,
            debuggableSettings: DebuggableSettings,
            lambdaCDNApi: LambdaCDNApi,
            authManager: AuthManager,
            userEngagementAnalytics: UserEngagementAnalytics
    ) = VerificationManager(authInteractor, dialogsFactory, router, debuggableSettings, lambdaCDNApi, authManager,
            ogActivity, userEngagementAnalytics)

    @Provides
    fun provideNoNetworkView(
            networkService: NetworkService,
            router: UriRouter,
            retryManager: RetryManager
    ): NoNetworkContract.View {
        // The presenter's lifecycle manager follows this activity's lifecycle.
        val presenter = NoNetworkPresenter(networkService, router, retryManager, ScreenLifecycleManager(ogActivity.lifecycle))
        // The view is attached before the dialog is returned, so the injected dialog is already
        // wired to its presenter.
        return NoNetworkDialog(ogActivity, presenter).also { presenter.attachView(it) }
    }

    @Provides
    fun provideScreenNavigator(router: UriRouter, dialogsFactory: DialogsFactory) =
            ActivityScreenNavigator(ogActivity, router, FollowScreenConfiguration(), dialogsFactory)
}
