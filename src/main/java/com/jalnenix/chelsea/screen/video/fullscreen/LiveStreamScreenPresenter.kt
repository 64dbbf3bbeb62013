/*
 * Runs a full-screen live stream: it watches the stream card, asks the CDN API whether the channel
 * can be played, and then shows a message, asks the user to log in, loads a purchase, or starts
 * play. Subjects carry state between these steps. Play requests are zipped with video-ready
 * signals. Channel and mode data are mapped to media on a background chain. A state subject tracks
 * progress, live or message. `attachView` must run first, because it builds the observer chains
 * into `retryDisposables`. `retry` rebuilds those chains and `detachView` tears everything down.
 * `CastButtonClickLambda` is the action the cast button passes into the availability check.
 */
package com.jalnenix.chelsea.screen.video.fullscreen

import android.app.Activity
import android.content.Context

import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.braze.BrazeEvent
import co.ix.analytics.userengagement.CTAClickEvent
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.repository.base.subscribeSafeResponse

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.ads.VideoAdsManager
import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler
import com.jalnenix.chelsea.authorisation.AuthDialogUiData
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.billing.GetSkuUseCase
import com.jalnenix.chelsea.billing.LiveStreamBillingDelegate
import com.jalnenix.chelsea.cast.CastableVideoView
import com.jalnenix.chelsea.cast.CastingListener
import com.jalnenix.chelsea.cast.CastingManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.interactor.LiveStreamInteractor
import com.jalnenix.chelsea.interactor.StaticInteractor
import com.jalnenix.chelsea.navigation.AppUriRouter
import com.jalnenix.chelsea.screen.video.MediaInfoCreator
import com.jalnenix.chelsea.screen.video.fullscreen.configuration.LiveStreamVideoConfiguration
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.chelsea.view.video.ChelseaPlayerState
import com.jalnenix.chelsea.view.video.VideoPlayerView
import com.jalnenix.common.base.activity.lifecycle.LifecycleManager
import com.jalnenix.common.base.mvp.BasePresenter
import com.jalnenix.common.base.mvp.RestorablePresenter

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.swagger.client.model.LiveStreamAvailabilityStatus
import io.swagger.client.model.LiveStreamCard

import timber.log.Timber

class LiveStreamScreenPresenter(
    val liveStreamInteractor: LiveStreamInteractor,
    val activity: Activity,
    private val authManager: AuthManager,
    val dialogsFactory: DialogsFactory,
    val router: AppUriRouter,
    val configuration: LiveStreamVideoConfiguration,
    analytics: ScreenTracker,
    val videoAdsManager: VideoAdsManager,
    val videoPlayerConfiguration: VideoPlayerConfiguration,
    val mediaInfoCreator: MediaInfoCreator,
    val lifecycleManager: LifecycleManager,
    context: Context,
    staticInteractor: StaticInteractor,
    private val brazeAnalytics: BrazeAnalytics,
    val userSettings: UserSettings,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val castingManager: CastingManager,
    val debuggableSettings: DebuggableSettings,
    private val getSkuUseCase: GetSkuUseCase,
    authInteractor: AuthInteractor
) : BasePresenter<VideoFullScreenContract.View>(), VideoFullScreenContract.Presenter, RestorablePresenter by RestorablePresenter("") {

    /**
     * A data class, so equal channel and mode compare equal; `distinctUntilChanged` at the
     * player-data chain relies on this to skip repeats.
     */
    data class LiveStreamPlayerData(
        val channelId: String,
        val playerAuthorizedMode: VideoAnalyticsHandler.PlayerAuthorizedMode
    )

    /**
     * Read by `isPaidLiveStream`, `onCastButtonClick` and `detachView`; a null card makes the cast
     * button do nothing and counts as not paid.
     */
    var liveStreamCard: LiveStreamCard? by state

    /**
     * Holds the status from the latest availability response, or null before any arrives.
     * `detachView` reads it to decide whether to send the closed-paid-stream event.
     */
    var liveStreamAvailabilityStatus: LiveStreamAvailabilityStatus? = null

    /**
     * `requiresPayment` is used as a plain Boolean elsewhere, so this is false only when the card
     * is missing or free.
     */
    val isPaidLiveStream: Boolean get() = liveStreamCard?.requiresPayment == true

    val liveStreamBillingDelegate = LiveStreamBillingDelegate(
        liveStreamInteractor,
        context,
        staticInteractor,
        authInteractor,
        ScreenTracker.State.PAYMENT_LIVE_STREAM,
        ScreenTracker.State.ORDER_CONFIRMATION_LIVE_STREAM,
        analytics,
        debuggableSettings
    ) {
        // Subscriptions made by the billing delegate join the presenter's `disposables`, so
        // `detachView` clears them along with its own.
        disposables.add(it)
    }

    var tracked: Boolean by state.default(false)
    /**
     * Set by `authorize` before any login prompt and cleared only on its no-registration branch;
     * `checkRegistration` reads it.
     */
    var checkingLiveStreamRegistration: Boolean by state.default(false)

    /**
     * A PublishSubject, so a `startPlay` call before `setupLiveStreamObservers` subscribes is lost
     * rather than queued.
     */
    val playVideoSubject = PublishSubject.create<Unit>()
    /**
     * A BehaviorSubject, so after `retry` resubscribes, the last ready signal is replayed into the
     * zip. Once set, `hasValue` stays true for the presenter's lifetime.
     */
    val videoReadySubject = BehaviorSubject.create<Unit>()
    /**
     * Keeps the latest player data, so a rebuilt chain after `retry` maps the same channel again
     * without a new availability check.
     */
    val liveStreamPlayerDataSubject = BehaviorSubject.create<LiveStreamPlayerData>()
    /**
     * Its current value decides in `onVideoStateChanged` whether a finished or failed player state
     * is shown at once or kept.
     */
    val livestreamStateSubject = BehaviorSubject.create<LiveStreamState>()
    var pendingPlayerState: ChelseaPlayerState? = null
    /**
     * Kept apart from `disposables` so `retry` can drop only the observer chains. Availability,
     * auth and purchase subscriptions in `disposables` stay alive.
     */
    val retryDisposables = CompositeDisposable()

    override fun canShowCastDialog() = videoReadySubject.hasValue()

    val sessionListener = object : CastingListener() {

        // Returns whatever view is attached, which is null after `detachView` clears the
        // reference.
        override fun getCastableVideoView(): CastableVideoView? = view

        override fun getDefaultPlayerMode(): VideoPlayerView.Mode = VideoPlayerView.Mode.CHROMECAST
    }

    /**
     * `super.attachView` runs first so `view` is set before the observers and the listener use it.
     */
    override fun attachView(view: VideoFullScreenContract.View) {
        super.attachView(view)
        castingManager.sessionManager?.addSessionManagerListener(sessionListener)
        setupLiveStreamObservers()
        view.initRewindToLiveOnPlay()
    }

    /**
     * Every chain built here goes into `retryDisposables`. Calling it again without clearing that
     * container would subscribe each chain twice, which is why `retry` clears first.
     */
    private fun setupLiveStreamObservers() {
        // The spinner follows the stream's state, read with whether a cast session is on.
        livestreamStateSubject.map { Pair(it, castingManager.sessionManager?.currentCastSession != null) }
            .subscribe(ObserveProgressStateConsumer(this), ObserveProgressStateErrorConsumer(this))
            .let { retryDisposables.add(it) }

        // Emitted after the state consumer subscribes, so the first state it sees is PROGRESS.
        livestreamStateSubject.onNext(LiveStreamState.PROGRESS)

        // zip pairs the nth play request with the nth ready signal. For example, two `startPlay`
        // calls and one ready signal give one pair, and the second request waits for another ready
        // signal.
        Observable.zip(
            playVideoSubject.flatMap(WaitForResumedStateFunction(this)),
            videoReadySubject.flatMap(WaitForResumedStateFunction(this)),
            ObservePlayingStartZipFunction()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ObservePlayingStartConsumer(this), ObservePlayingStartErrorConsumer(this))
            .let { retryDisposables.add(it) }

        // distinctUntilChanged skips reconfiguring for the same channel and mode. switchMapSingle
        // drops an unfinished media lookup when new data arrives.
        val channelMediaMapper = LiveStreamChannelMediaMapper<LiveStreamPlayerData, Any>(this)
        liveStreamPlayerDataSubject.distinctUntilChanged()
            .switchMapSingle {
                @Suppress("UNCHECKED_CAST")
                channelMediaMapper.apply(it) as Single<Any>
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LiveStreamChannelReadyConsumer<Any>(this), ObserveChannelIdErrorConsumer(this))
            .let { retryDisposables.add(it) }

        // The card stream is read on the IO scheduler and handled on the main thread.
        liveStreamInteractor.observe()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ObserveLiveStreamCardConsumer(this), ObserveLiveStreamCardErrorConsumer(this))
            .let { retryDisposables.add(it) }
    }

    /**
     * The cast action runs only after the availability check reaches `startPlay`, passed through
     * as the `action`.
     */
    override fun onCastButtonClick() {
        liveStreamCard?.let { liveStream ->
            checkAvailability(liveStream, CastButtonClickLambda(this))
        }
    }

    override fun checkRegistration() {
        // Goes back only when an `authorize` login flow was started and the user is still not
        // authorised.
        if (checkingLiveStreamRegistration && !authManager.isAuthorised) {
            router.back()
        }
    }

    /**
     * `super.detachView` is not called, so the view reference is cleared here directly before all
     * subscriptions are disposed.
     */
    override fun detachView(view: VideoFullScreenContract.View) {
        viewReference.clear()
        disposables.clear()
        retryDisposables.clear()
        liveStreamBillingDelegate.detachView()
        castingManager.sessionManager?.removeSessionManagerListener(sessionListener)
        // Any cast session is ended on leaving the screen, after the listener is removed.
        castingManager.endSession()
        if (liveStreamCard?.requiresPayment == true && liveStreamAvailabilityStatus == LiveStreamAvailabilityStatus.AVAILABLE) {
            brazeAnalytics.trackEvent(BrazeEvent.ClosedPaidLiveStream)
        }
    }

    override fun onVideoStateChanged(state: ChelseaPlayerState, showQualitySelector: Boolean) {
        // Only finished or failed states are kept; other player states are ignored here.
        if (state is ChelseaPlayerState.COMPLETED || state is ChelseaPlayerState.ERROR) {
            // Kept until the stream is live, then shown by the state observer, or shown at once
            // if already live.
            pendingPlayerState = state
            if (livestreamStateSubject.value == LiveStreamState.LIVE_STREAM)
                displayPendingPlayerState()
        }
    }

    /**
     * Returns true whenever a pending state existed, even one that maps to no message, and clears
     * it. Returns false when nothing was pending.
     */
    fun displayPendingPlayerState(): Boolean =
        pendingPlayerState?.let { playerState ->
            when (playerState) {
                is ChelseaPlayerState.COMPLETED -> R.string.stream_is_over
                is ChelseaPlayerState.ERROR -> {
                    // A geo-blocked error gets the country message; any other error gets the
                    // generic failure text.
                    if (playerState.isGeoBlock()) {
                        R.string.stream_not_available_in_country
                    } else {
                        R.string.stream_failed
                    }
                }
                else -> null
            }?.let {
                // Both messages here are shown without a retry button.
                showMessage(it, false)
            }
            pendingPlayerState = null
            true
        } ?: false

    fun showMessage(@StringRes errorTextRes: Int, button: Boolean) {
        // MESSAGE is emitted even when no view is attached, so state observers stay in step with
        // the screen.
        livestreamStateSubject.onNext(LiveStreamState.MESSAGE)
        val view = view
        if (view != null) {
            view.stopVideo()
            view.showVideoPlayer(false)
            view.showRetryButton(button)
            val message = activity.resources.getString(errorTextRes)
            view.showMessage(message)
            view.showCastingButton(false)
        }
    }

    enum class LiveStreamState {
        LIVE_STREAM,
        PROGRESS,
        MESSAGE
    }

    /**
     * Rebuilding the chains re-emits PROGRESS. The BehaviorSubjects replay their last player data
     * and ready signal into the new subscriptions.
     */
    override fun retry() {
        trackPaidStreamButtonClick("Retry")
        view?.showRetryButton(false)
        view?.hideMessage()
        retryDisposables.clear()
        setupLiveStreamObservers()
    }

    fun trackPaidStreamButtonClick(name: String) {
        // Only paid streams produce the CTA event; free streams send nothing.
        if (isPaidLiveStream) {
            userEngagementAnalytics.trackEvent(CTAClickEvent.CTAClickEventBuilder()
                .section("follow")
                .sectionL1("live stream")
                .ctaName(name)
                .ctaRegion("In App Purchase").build())
        }
    }

    /**
     * A missing channel id skips the request and shows the failure text with a retry button.
     * Otherwise the status is fetched for the current user id.
     */
    fun checkAvailability(liveStream: LiveStreamCard, action: (() -> Unit)?) {
        val id = liveStream.channelId
        if (id != null) {
            liveStreamInteractor.lambdaCDNApi
                .getLiveStreamAvailabilityStatus(id, authManager.userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    liveStreamAvailabilityStatus = it.status
                    if (liveStreamAvailabilityStatus != LiveStreamAvailabilityStatus.UNAVAILABLE_IN_USER_REGION) {
                        // Player data is emitted for every status except region-blocked, before
                        // the status branch. So login and purchase paths already have the channel
                        // configured when play starts.
                        liveStreamPlayerDataSubject.onNext(
                            LiveStreamPlayerData(
                                id,
                                when {
                                    // Payment wins over registration: a card needing both is
                                    // reported as PAID.
                                    liveStream.requiresPayment -> VideoAnalyticsHandler.PlayerAuthorizedMode.PAID
                                    liveStream.requiresRegistration -> VideoAnalyticsHandler.PlayerAuthorizedMode.REGISTERED
                                    else -> VideoAnalyticsHandler.PlayerAuthorizedMode.FREE
                                }
                            )
                        )
                    }
                    // Statuses outside these four only emit player data and take no further step.
                    when (it.status) {
                        LiveStreamAvailabilityStatus.UNAVAILABLE_IN_USER_REGION -> {
                            showMessage(R.string.stream_not_available_in_country, false)
                        }
                        LiveStreamAvailabilityStatus.AUTHORIZATION_REQUIRED -> {
                            authorize(liveStream, action)
                        }
                        LiveStreamAvailabilityStatus.PURCHASE_REQUIRED -> {
                            // A purchase-required status on a card that does not require payment
                            // starts play directly.
                            if (isPaidLiveStream) {
                                // For paid streams the SKU is loaded before the payment dialog,
                                // which starts play once bought. A load failure shows a message.
                                getSkuUseCase.loadSku(
                                    liveStreamBillingDelegate,
                                    liveStream.priceTier
                                )
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeSafeResponse(
                                        PurchaseAccessFunction(this, liveStream, action ?: {}),
                                        PurchaseFailureHandler(this)
                                    )
                                    .let { disposables.add(it) }
                            } else {
                                startPlay(action)
                            }
                        }
                        LiveStreamAvailabilityStatus.AVAILABLE -> {
                            startPlay(action)
                        }
                    }

                }, {
                    Timber.e(it)
                    // A failed availability request shows the failure text with a retry button.
                    showMessage(R.string.stream_failed, true)
                })
                .let { disposables.add(it) }
        } else {
            Timber.e("Channel Id field is empty.")
            showMessage(R.string.stream_failed, true)
        }
    }

    private fun authorize(
        liveStream: LiveStreamCard,
        action: (() -> Unit)?
    ) {
        // Set before any branch, so `checkRegistration` can send the user back if they leave the
        // login flow unauthorised.
        checkingLiveStreamRegistration = true
        val message = if (isPaidLiveStream) {
            R.string.paid_live_stream_login_message
        } else {
            R.string.free_live_stream_login_message
        }

        if (liveStream.requiresRegistration) {
            val data = AuthDialogUiData(
                R.string.stream_login_dialog_title,
                message
            )
            // `firstOrError` takes just the current auth state, so the consumer acts once per call
            // rather than on every later login change.
            authManager.observeAuthorisation()
                .firstOrError()
                .subscribe(
                    AuthorizeConsumer<Any>(disposables, authManager, dialogsFactory, data, "", liveStream, this, this,
                        liveStream, action ?: {}),
                    Consumer { Timber.e(it) }
                )
                .let { disposables.add(it) }
        } else {
            // No registration is needed, so the flag is cleared. A paid stream re-checks
            // availability, and a free stream plays straight away.
            checkingLiveStreamRegistration = false
            if (isPaidLiveStream) {
                checkAvailability(liveStream, action)
            } else {
                startPlay(action)
            }
        }
    }

    /**
     * The play request is emitted before the action runs; playback itself starts only once the zip
     * also has a ready signal.
     */
    fun startPlay(play: (() -> Unit)?) {
        playVideoSubject.onNext(Unit)
        play?.invoke()
    }
}

/**
 * The cast button's action once the stream is available: the chooser opens on a resumed screen while the
 * player is not ready yet.
 */
class CastButtonClickLambda(val presenter: LiveStreamScreenPresenter) : () -> Unit {
    override fun invoke() {
        // When the video is already ready, this does nothing.
        if (!presenter.videoReadySubject.hasValue()) {
            // The subscription joins the presenter's `disposables`, so `detachView` cancels a
            // chooser still waiting.
            Single.just(Unit)
                .compose(presenter.lifecycleManager.subscribeSingleWhile(Lifecycle.State.RESUMED))
                .subscribe(CastChooserConsumer(this), CastButtonErrorConsumer)
                .let { presenter.disposables.add(it) }
        }
    }
}
