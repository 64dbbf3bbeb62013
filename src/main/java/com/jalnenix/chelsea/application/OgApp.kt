/*
 * Runs the app's start-up and owns the two Dagger graphs: the application graph built in onCreate,
 * and the bootstrap graph added by initComponent and dropped by releaseBootstrapComponent.
 * initComponent also pushes three scoped objects of the new graph into static holders, which keep
 * them after release. tryInjectActivity picks the graph for each activity.
 */
package com.jalnenix.chelsea.application

import android.net.Uri
import android.util.Log
import com.appboy.Appboy
import com.appboy.ui.AppboyNavigator
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.jalnenix.chelsea.activity.ActivityModule
import com.jalnenix.chelsea.activity.OgActivity
import com.jalnenix.chelsea.analytics.CFCCrashlyticsTree
import com.jalnenix.chelsea.navigation.CustomAppBoyNavigator
import com.jalnenix.chelsea.screen.launcher.LauncherScreenActivity
import com.jalnenix.chelsea.view.video.VideoPlayerView
import com.jalnenix.common.base.activity.MvpActivity
import com.jalnenix.common.base.application.App
import com.jalnenix.common.connectivity.network.advanced.AppLifecycleHandler
import com.jalnenix.common.image.ImageModelLoadingManager
import io.swagger.client.model.MultilangBootstrap
import timber.log.Timber

/**
 * Builds the app-level graph at start; the launcher adds the bootstrap graph once the bootstrap is
 * loaded. Activities other than the launcher go through the launcher while there is none.
 */
class OgApp : App() {

    /**
     * Set in onCreate; reading it before then throws, since it is lateinit.
     */
    lateinit var applicationComponent: ApplicationComponent

    /**
     * Null until initComponent runs, and again after releaseBootstrapComponent.
     */
    var bootstrapComponent: BootstrapComponent? = null

    val playMarketUrl: Uri
        get() = Uri.parse("market://details?id=$packageName")

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        FacebookSdk.sdkInitialize(this)
        // Must come before the steps below, all of which read from applicationComponent.
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(ApplicationModule(this))
                .build()
        registerActivityLifecycleCallbacks(applicationComponent.appStatus().activityCallbacks)
        registerActivityLifecycleCallbacks(AppLifecycleHandler.getInstance())
        applicationComponent.appLanguageSettings().setUp(this)
        Timber.plant(CFCCrashlyticsTree(Log.INFO, applicationComponent.userSettings()))
        Appboy.setCustomAppboyNotificationFactory(applicationComponent.notificationFactory())
        AppboyNavigator.setAppboyNavigator(CustomAppBoyNavigator())
        applicationComponent.notificationUserManager().init()
        applicationComponent.remoteConfigManager().init()
        applicationComponent.castingManager().initialize()
    }

    fun initComponent(bootstrap: MultilangBootstrap) {
        // A second call replaces the graph, and the static holders are overwritten with the new
        // graph's instances.
        bootstrapComponent = applicationComponent.getBootstrapComponent(BootstrapModule(bootstrap)).also {
            applicationComponent.notificationFactory().liveStreamInteractor = it.liveStreamInteractor()
            ImageModelLoadingManager.defaultImageUrlBuilder = it.imageUrlBuilder()
            VideoPlayerView.adsManager = it.videoAdsManager()
        }
    }

    /**
     * Afterwards only the launcher can be injected; for any other activity tryInjectActivity
     * returns false.
     */
    fun releaseBootstrapComponent() {
        bootstrapComponent = null
    }

    override fun tryInjectActivity(activity: MvpActivity<*>): Boolean {
        // The launcher's injector is the application graph's alone, also once the bootstrap graph exists.
        val container = applicationComponent.takeIf { activity is LauncherScreenActivity }
                ?: bootstrapComponent
                ?: return false
        // The activity must be an OgActivity or the cast throws. maybeInject returns false when
        // the chosen graph has no injector for the activity's class.
        return container.getActivityComponent(ActivityModule(activity as OgActivity<*>)).activityInjector.maybeInject(activity)
    }
}
