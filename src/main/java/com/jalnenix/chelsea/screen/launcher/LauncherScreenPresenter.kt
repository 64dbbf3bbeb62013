/*
 * Runs the launch screen: on attach it either routes on at once, when the application already has
 * a bootstrap component, or loads four sources in parallel. The sources are a configuration
 * bootstrap, an AppsFlyer deferred deep link, a Facebook deferred app link and the closest match,
 * and they are zipped into one LauncherData. That result picks an update dialog, a language dialog
 * or direct routing, and sets the deep-link and match-centre fields that startNextScreen reads
 * afterwards. While loading runs, two network-gated timers log which providers have finished so
 * far, using the shared loadedProviders set.
 */
package com.jalnenix.chelsea.screen.launcher

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.FacebookEvent
import co.ix.analytics.userengagement.OpenAppFivePerMonthEvent
import co.ix.analytics.userengagement.OpenAppOnePerMonthEvent
import co.ix.analytics.userengagement.OpenAppTenPerMonthEvent
import co.ix.analytics.userengagement.OpenAppThreePerMonthEvent
import co.ix.analytics.userengagement.OpenAppTwoPerMonthEvent
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkResult
import com.chelseafc.the5thstand.R
import com.facebook.applinks.AppLinkData
import com.jalnenix.chelsea.activity.ActivityStateSaver
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.application.OgApp
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.ext.decode
import com.jalnenix.chelsea.localization.language.AppLanguageSettings
import com.jalnenix.chelsea.screen.follow.configuration.FollowScreenConfiguration
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenContract
import com.jalnenix.chelsea.screen.matches.redesign.MatchesScreenContract
import com.jalnenix.common.base.activity.lifecycle.LifecycleManager
import com.jalnenix.common.base.mvp.BasePresenter
import com.jalnenix.common.connectivity.network.NetworkService
import com.jalnenix.common.connectivity.network.advanced.RetryManager
import com.jalnenix.common.utils.Version
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import io.swagger.client.api.ConfigurationApi
import io.swagger.client.model.ClosestMatch
import io.swagger.client.model.Language
import io.swagger.client.model.MultilangBootstrap
import java.sql.Timestamp
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * The activity serves as context for the Facebook fetch, locale changes, dialog strings and
 * language restarts; the view is reached only through the nullable view from BasePresenter.
 */
class LauncherScreenPresenter(
        private val activity: AppCompatActivity,
        private val startIntent: Intent,
        private val userSettings: UserSettings,
        private val router: UriRouter,
        private val retryManager: RetryManager,
        private val configurationApi: ConfigurationApi,
        private val application: OgApp,
        private val lifecycleManager: LifecycleManager,
        private val dialogsFactory: DialogsFactory,
        private val appLanguageSettings: AppLanguageSettings,
        private val deviceLocale: Locale,
        private val networkService: NetworkService,
        private val userEngagementAnalytics: UserEngagementAnalytics,
        private val authInteractor: AuthInteractor,
        private val brazeAnalytics: BrazeAnalytics,
        private val debuggableSettings: DebuggableSettings
) : BasePresenter<LauncherScreenContract.View>(), LauncherScreenContract.Presenter {

    /**
     * Set only from the zipped result when the closest match falls inside the landing window; it
     * stays null when the bootstrap component already existed, because the zip never runs.
     */
    private var matchCenterMatchId: Int? = null

    /**
     * An empty string means no deferred link; startNextScreen skips blank values, so both fields
     * stay inert unless the zip delivers a real link.
     */
    private var appsFlyerDeeplink: String = ""
    private var facebookDeeplink: String = ""

    /**
     * Holds only the delay timers, so they can be stopped on success without disposing the
     * presenter's other subscriptions.
     */
    private var loadingDelayLogTimerDisposables = CompositeDisposable()

    /**
     * Filled in doOnSuccess on the main thread as each source finishes; being a set, a provider is
     * listed once, in completion order, in the timer messages.
     */
    private val loadedProviders = mutableSetOf<DataProviders>()

    override fun attachView(view: LauncherScreenContract.View) {
        super.attachView(view)
        // A present component skips all loading, so only the previous intent, the start intent's
        // VIEW data or the follow screen can be chosen in startNextScreen.
        if (application.bootstrapComponent != null) {
            startNextScreen()
        } else {
            // Disposes timers from any earlier attach before new ones start.
            loadingDelayLogTimerDisposables.clear()
            // Logs a LoadingDelayException after 5 connected seconds, and the next timer logs an
            // ApplicationStuckException after 30; neither stops loading.
            createLoadingDelayLogTimer(5) { loadedProvidersPresentation ->
                LoadingDelayException("Application took too much time to load. Currently loaded providers: $loadedProvidersPresentation")
            }
            createLoadingDelayLogTimer(30) { loadedProvidersPresentation ->
                ApplicationStuckException("Application loading stuck. Currently loaded providers: $loadedProvidersPresentation")
            }
            // The callback turns a null appLinkData or targetUri into an empty string; the
            // 5-second timeout and onErrorReturnItem make every failure "" as well, so this source
            // always succeeds and delays the zip by at most about 5 seconds.
            val facebookObservable = Single.create<String> { emitter ->
                AppLinkData.fetchDeferredAppLinkData(activity) { appLinkData ->
                    val facebookDeferredDeeplink = appLinkData?.targetUri?.toString().orEmpty()
                    emitter.onSuccess(facebookDeferredDeeplink)
                }
            }
                    .subscribeOn(Schedulers.io())
                    .timeout(5, TimeUnit.SECONDS)
                    .onErrorReturnItem("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { loadedProviders += DataProviders.FACEBOOK }

            // Only a FOUND result that is deferred and carries deep_link_sub1 yields a link; every
            // other status or value emits "", and the timeout covers callbacks that never emit.
            val appsFlyerObservable = Single.create<String> { emitter ->
                AppsFlyerLib.getInstance().subscribeForDeepLink { result ->
                    when (result.status) {
                        DeepLinkResult.Status.FOUND -> {
                            val deepLink = result.deepLink
                            // Comparing with true treats a null isDeferred the same as false.
                            if (deepLink.isDeferred == true) {
                                val appsFlyerDeferredDeeplink = deepLink.getStringValue("deep_link_sub1")
                                if (appsFlyerDeferredDeeplink != null) {
                                    emitter.onSuccess(appsFlyerDeferredDeeplink)
                                } else {
                                    emitter.onSuccess("")
                                }
                            } else {
                                emitter.onSuccess("")
                            }
                        }
                        DeepLinkResult.Status.NOT_FOUND,
                        DeepLinkResult.Status.ERROR
                        -> {
                            Timber.d("Deep link not found or there was an error getting Deep Link data")
                            emitter.onSuccess("")
                        }
                        // Without a status nothing is emitted; the timeout falls back to an empty deeplink
                        null -> {
                        }
                    }
                }
            }
                    .subscribeOn(Schedulers.io())
                    .timeout(5, TimeUnit.SECONDS)
                    .onErrorReturnItem("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { loadedProviders += DataProviders.APPS_FLYER }

            // When the payload is flagged encrypted, each credential field (lorrovia appId, jw
            // key, every oneSite devKey, ooyala pcode, gigya apiKey, sendBird appId and token,
            // zalveNia appId and apiToken) is passed through decode() while the other fields are
            // copied unchanged; an unflagged payload is used as is.
            val bootstrapObservable = configurationApi.multilangBootstrap()
                    .subscribeOn(Schedulers.io())
                    .map { encodedBootstrap ->
                        val bootstrap = if (encodedBootstrap.encrypted) {
                            val androidBootstrap = encodedBootstrap.android
                            val multilangBootstrap2 = encodedBootstrap.copy(
                                    android = androidBootstrap.copy(lorrovia =
                                    encodedBootstrap.android.lorrovia.copy(
                                            appId = encodedBootstrap.android.lorrovia.appId.decode()
                                    ),
                                            jw = encodedBootstrap.android.jw.copy(
                                                    key = encodedBootstrap.android.jw.key.decode()
                                            )
                                    ),
                                    oneSite = encodedBootstrap.oneSite.map { configuration ->
                                        configuration.copy(
                                                configuration = configuration.configuration.copy(
                                                        devKey = configuration.configuration.devKey.decode()
                                                )
                                        )
                                    },
                                    ooyala = encodedBootstrap.ooyala?.copy(
                                            pcode = encodedBootstrap.ooyala!!.pcode.decode()
                                    ),
                                    gigya = encodedBootstrap.gigya.copy(
                                            apiKey = encodedBootstrap.gigya.apiKey.decode()
                                    ),
                                    sendBird = encodedBootstrap.sendBird?.let {
                                        it.copy(
                                                appId = it.appId.decode(),
                                                token = it.token.decode()
                                        )
                                    },
                                    zalveNia = encodedBootstrap.zalveNia.copy(
                                            appId = encodedBootstrap.zalveNia.appId.decode(),
                                            apiToken = encodedBootstrap.zalveNia.apiToken.decode()
                                    )
                            )
                            multilangBootstrap2
                        } else {
                            encodedBootstrap
                        }
                        // Gigya is initialised with the resolved key inside the map, so this runs
                        // before the flatMap below starts the account-info fetch.
                        authInteractor.gigya.init(
                                bootstrap.gigya.apiKey,
                                bootstrap.gigya.apiDomain
                        )

                        bootstrap
                    }
                    .flatMap { bootstrap ->
                        authInteractor.accountInfo.fetcher
                                .map { data ->
                                    userSettings.userInfo = userSettings.userInfo?.copy(
                                            photoUrl = data.photoUrl,
                                            email = data.email
                                    )
                                    // A non-numeric id gives null and skips Braze; an empty
                                    // favoritePlayers list makes get(0) throw, which onErrorReturn
                                    // turns into the plain bootstrap after userInfo has already
                                    // been updated.
                                    val favoritePlayerId =
                                            data.data?.favoritePlayers?.get(0)?.id?.toIntOrNull()
                                    if (debuggableSettings.newBrazeEventsEnabled && favoritePlayerId != null) {
                                        brazeAnalytics.saveSelectedFavouritePlayer(favoritePlayerId)
                                    }
                                    bootstrap
                                }
                                .onErrorReturn {
                                    bootstrap
                                }
                    }
                    .doOnError { Timber.e(BootstrapLoadingException(it.message, it)) }
                    .compose(retryManager.retryProgressionSingle(1, 15, 2, TimeUnit.SECONDS))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess {
                        loadedProviders += DataProviders.BOOTSTRAP
                    }
            // A failed request becomes ClosestMatch(0, Timestamp(Long.MAX_VALUE), null): the start
            // lies so far ahead that timeBeforeStart is huge and positive, so the match is neither
            // live nor inside the window, and no match-centre id is set.
            val closestMatchObservable = configurationApi.closestMatch()
                    .onErrorReturn {
                        ClosestMatch(0, Timestamp(Long.MAX_VALUE), null)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess {
                        loadedProviders += DataProviders.CLOSEST_MATCH
                    }

            // zip emits only once all four sources have emitted; each source yields a single item,
            // so firstOrError turns the pair into a Single that is bound to the STARTED lifecycle
            // through lifecycleManager.
            val disposable = Observable.zip(
                    bootstrapObservable.toObservable(),
                    appsFlyerObservable.toObservable(),
                    facebookObservable.toObservable(),
                    closestMatchObservable.toObservable(),
                    Function4 { bootstrap: MultilangBootstrap, appsFlyerDeferredDeeplink: String, facebookDeferredDeeplink: String, closestMatch: ClosestMatch ->
                        LauncherData(
                                bootstrap,
                                appsFlyerDeferredDeeplink,
                                facebookDeferredDeeplink,
                                closestMatch
                        )
                    }
            )
                    .firstOrError()
                    .compose(lifecycleManager.subscribeSingleWhile(Lifecycle.State.STARTED))
                    .observeOn(AndroidSchedulers.mainThread())
                    .map {
                        val bootsrapResult = it.bootsrapResult
                        appsFlyerDeeplink = it.appsFlyerDeferredDeeplink
                        facebookDeeplink = it.facebookDeferredDeeplink
                        val closestMatch = it.closestMatch

                        // Worked example: a start 20 minutes ahead gives timeBeforeStart =
                        // 1,200,000 ms, or 20 minutes, which qualifies if minutesBeforeMatchStart
                        // is 30; toMinutes truncates, so 59 seconds counts as 0 minutes.
                        val now = System.currentTimeMillis()
                        val timeBeforeStart = closestMatch.matchStartDate.time - now
                        val timeAfterEnd = closestMatch.matchEndDate?.time?.let { now - it }
                        val landingScreenTimeInterval = bootsrapResult.timeIntervals.matchCentre.landingScreen
                        // Live means the start has passed and no end date exists yet; with an end
                        // date, only the after-end branch can apply, for example ending 10 minutes
                        // ago against a minutesAfterMatchEnd of 15.
                        val isMatchLiveNow = timeBeforeStart < 0 && closestMatch.matchEndDate == null

                        matchCenterMatchId = if (isMatchLiveNow ||
                                (timeBeforeStart > 0 && TimeUnit.MILLISECONDS.toMinutes(timeBeforeStart) < landingScreenTimeInterval.minutesBeforeMatchStart) ||
                                timeAfterEnd != null && timeAfterEnd > 0 && TimeUnit.MILLISECONDS.toMinutes(timeAfterEnd) < landingScreenTimeInterval.minutesAfterMatchEnd) {
                            closestMatch.matchId
                        } else null

                        view?.apply {
                            // Versions below the minimum only get the required dialog, with no
                            // initBootstrap and no routing; versions below the recommended one get
                            // initBootstrap first, so ignoreUpdate can route on. An equal version
                            // counts as not below.
                            val installedVersion = Version("1.67.0")
                            val minimumSupportedVersion = Version(bootsrapResult.android.minimumSupportedVersion)
                            val recommendedVersion = bootsrapResult.android.recommendedVersion?.let { Version(it) }
                            when {
                                installedVersion < minimumSupportedVersion -> this.showUpdateRequiredDialog()
                                recommendedVersion != null && installedVersion < recommendedVersion -> {
                                    initBootstrap(bootsrapResult)
                                    this.showUpdateAvailableDialog()
                                }
                                else -> {
                                    // The dialog needs permission, completed onboarding, and a
                                    // device language that the bootstrap lists and that differs
                                    // from the saved one; the flag is cleared right after showing,
                                    // so later launches skip it unless something resets the flag.
                                    val languages = bootsrapResult.languages
                                    val shouldChangeLanguage =
                                            userSettings.canShowUpdateLanguageDialog &&
                                                    userSettings.onBoardingCompleted &&
                                                    languages.map(Language::id).contains(deviceLocale.language) &&
                                                    deviceLocale.language != userSettings.language
                                    if (shouldChangeLanguage) {
                                        dialogsFactory.alert()
                                                .setMessage(activity.resources.getString(R.string.splash_update_language_dialog_message,
                                                        deviceLocale.getDisplayLanguage(Locale(userSettings.language))))
                                                .setPositiveButton(R.string.splash_update_language_dialog_change) { _, _ ->
                                                    restartWithNewLanguage(deviceLocale)
                                                }
                                                .setNegativeButton(R.string.splash_update_language_dialog_use_english) { _, _ ->
                                                    appLanguageSettings.setLocale(activity, Locale.ENGLISH)
                                                    // Choosing English applies that locale before
                                                    // initBootstrap, so setLocaleIfSupported and the
                                                    // saved language start from English.
                                                    initBootstrap(bootsrapResult)
                                                    startNextScreen()
                                                }
                                                .setCancelable(false)
                                                .show()
                                        userSettings.canShowUpdateLanguageDialog = false
                                    } else {
                                        // Before onboarding, a supported and different device
                                        // language is adopted silently, without a dialog.
                                        if (!userSettings.onBoardingCompleted) {
                                            if (languages.map(Language::id)
                                                            .contains(deviceLocale.language) &&
                                                    deviceLocale.language != userSettings.language) {
                                                appLanguageSettings.setLocale(activity, deviceLocale)
                                            }
                                        }
                                        initBootstrap(bootsrapResult)
                                        startNextScreen()
                                    }
                                }
                            }
                        }
                        // The map returns Unit; only the subscription's success or error matters.
                        Unit
                    }
                    .subscribe({
                        // Timers are cleared only on success; on error the failure is only logged
                        // and the timers keep running while the lifecycle allows.
                        loadingDelayLogTimerDisposables.clear()
                        Timber.d("Successful Application Start")
                    },
                            { Timber.e(it) })
            disposables.add(disposable)
        }
    }

    /**
     * switchMap restarts the timer on every network change: a connected state starts counting from
     * zero, and a disconnected one cancels it through never(). A 5-second log therefore needs 5
     * unbroken connected seconds, and a drop at second 4 resets the count.
     */
    private fun createLoadingDelayLogTimer(seconds: Long, exceptionCreator: (String) -> Exception) {
        val disposable = networkService.observeNetworkState()
                .switchMap { if (it) Observable.timer(seconds, TimeUnit.SECONDS) else Observable.never() }
                .compose(lifecycleManager.subscribeWhile(Lifecycle.State.STARTED))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // With BOOTSTRAP and FACEBOOK loaded this builds "BOOTSTRAP, FACEBOOK" by
                    // trimming the trailing ", "; an empty set leaves length 0, so nothing is
                    // deleted and the text is empty.
                    val loadedProvidersPresentation = buildString {
                        for (loadedProvider in loadedProviders) {
                            append(loadedProvider.name)
                            append(", ")
                        }
                        if (length > 2) delete(length - 2, length)
                    }.run(exceptionCreator)
                    Timber.e(loadedProvidersPresentation)
                }, { Timber.e(it) })
        // Added to both composites: the timer set is cleared on success, and disposables disposes
        // it with the presenter.
        loadingDelayLogTimerDisposables.add(disposable)
        disposables.add(disposable)
    }

    /**
     * The recommended-update branch has already run initBootstrap, so routing can go on directly.
     */
    override fun ignoreUpdate() {
        startNextScreen()
    }

    /**
     * The locale changes only when the current one is among the bootstrap language ids; reading it
     * back saves the language actually applied, before the component is built from the bootstrap.
     */
    private fun initBootstrap(bootstrap: MultilangBootstrap) {
        appLanguageSettings.setLocaleIfSupported(activity, bootstrap.languages.map(Language::id))
        userSettings.language = appLanguageSettings.getLocale(activity).language

        application.initComponent(bootstrap)
    }

    override fun openStore() {
        // finish = true is passed with the store URL, so opening the store also finishes the
        // launcher.
        router.navigateChromeTab(application.playMarketUrl, finish = true)
    }

    /**
     * Records the launch for engagement analytics first, then routes by fixed priority: restored
     * previous intent, AppsFlyer link, Facebook link, start intent VIEW data, match centre, then
     * follow screen.
     */
    private fun startNextScreen() {
        userEngagementAnalytics.apply {
            val now = Calendar.getInstance().timeInMillis
            val thirtyDays = 30 * 24 * 60 * 60 * 1000L
            // Only launches within the last 30 days, or 2,592,000,000 ms, are kept; with four
            // recent launches plus this one, the count is 5.
            val savedListOfTimestamps = userEngagementAnalyticsStorage.appLaunches.filter { timestamp ->
                now - timestamp < thirtyDays
            }
                    .toMutableList()
            savedListOfTimestamps.add(now)  // saves new launch timestamp
            userEngagementAnalyticsStorage.appLaunches = savedListOfTimestamps.toLongArray()
            val timesOfAppLaunch = savedListOfTimestamps.size

            // Thresholds add up: a count of 5 fires the one, two, three and five events plus both
            // Facebook events, but not the ten event.
            trackEvent(OpenAppOnePerMonthEvent())
            trackEvent(FacebookEvent("fb_mobile_tutorial_completion"))
            if (timesOfAppLaunch >= 2) {
                trackEvent(OpenAppTwoPerMonthEvent())
                trackEvent(FacebookEvent("fb_mobile_level_achieved"))
            }
            if (timesOfAppLaunch >= 3)
                trackEvent(OpenAppThreePerMonthEvent())
            if (timesOfAppLaunch >= 5)
                trackEvent(OpenAppFivePerMonthEvent())
            if (timesOfAppLaunch >= 10)
                trackEvent(OpenAppTenPerMonthEvent())
        }
        // A previous intent found in the start intent's saved state takes priority over every deep
        // link.
        val stateSaver = ActivityStateSaver(startIntent)
        val previousIntent = stateSaver.previousIntent
        if (previousIntent != null) {
            val intent = Intent(previousIntent)
            // Clears only the reset-task and new-task flags on the copy and keeps the rest; the
            // saved state is then moved onto the copy before the view restores it.
            intent.flags =
                    intent.flags and Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED.inv() and Intent.FLAG_ACTIVITY_NEW_TASK.inv()
            ActivityStateSaver(intent).state = stateSaver.state
            view?.restoreScreen(intent)
        } else if (appsFlyerDeeplink.isNotBlank()) {
            router.navigate(Uri.parse(appsFlyerDeeplink), finish = true)
        } else if (facebookDeeplink.isNotBlank()) {
            router.navigate(Uri.parse(facebookDeeplink), finish = true)
        } else if (startIntent.action == Intent.ACTION_VIEW && startIntent.data != null) {
            router.navigate(startIntent.data!!, finish = true)
        } else if (matchCenterMatchId != null) {
            // The matches screen is navigated first and the match centre second, each with finish
            // = true, using the id that was checked for null above.
            router.navigate(MatchesScreenContract.Configuration(), finish = true)
            router.navigate(MatchCenterScreenContract.Configuration(matchCenterMatchId!!), finish = true)
        } else {
            router.navigate(FollowScreenConfiguration(), finish = true)
        }
    }

    /**
     * The locale is stored through AppLanguageSettings.instance before the component is released
     * and the launcher is opened again after router.closeApp().
     */
    private fun restartWithNewLanguage(locale: Locale) {
        AppLanguageSettings.instance.setLocale(activity, locale)
        application.releaseBootstrapComponent()
        router.closeApp()
        router.navigate(LauncherScreenContract.Configuration())
    }

    /**
     * One field per zipped source, in the same order as the zip arguments.
     */
    data class LauncherData(
            val bootsrapResult: MultilangBootstrap,
            val appsFlyerDeferredDeeplink: String,
            val facebookDeferredDeeplink: String,
            val closestMatch: ClosestMatch
    )

    /**
     * Keeps the original message and cause so that the retried bootstrap failures are logged with
     * their source.
     */
    class BootstrapLoadingException(message: String?, cause: Throwable?) : RuntimeException(message, cause)

    /**
     * Built only as a log payload by the 5-second timer; it is never thrown.
     */
    class LoadingDelayException(message: String?) : RuntimeException(message)

    /**
     * Built only as a log payload by the 30-second timer.
     */
    class ApplicationStuckException(message: String?) : RuntimeException(message)

    /**
     * One constant per zipped source; the names appear in the delay log messages.
     */
    enum class DataProviders {

        BOOTSTRAP, CLOSEST_MATCH, FACEBOOK, APPS_FLYER

    }

}
