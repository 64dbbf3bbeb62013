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

import com.android.billingclient.api.SkuDetails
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
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.swagger.client.model.LiveStreamAvailabilityStatus
import io.swagger.client.model.LiveStreamCard

import timber.log.Timber

/**
 * Presenter for the full-screen live stream. Only liveStreamCard and the two flags declared "by
 * state" are restorable; the subjects and other fields start fresh with each instance.
 */
class LiveStreamScreenPresenter(
    val liveStreamInteractor: LiveStreamInteractor,
    private val activity: Activity,
    private val authManager: AuthManager,
    private val dialogsFactory: DialogsFactory,
    private val router: AppUriRouter,
    private val configuration: LiveStreamVideoConfiguration,
    analytics: ScreenTracker,
    private val videoAdsManager: VideoAdsManager,
    private val videoPlayerConfiguration: VideoPlayerConfiguration,
    private val mediaInfoCreator: MediaInfoCreator,
    private val lifecycleManager: LifecycleManager,
    context: Context,
    staticInteractor: StaticInteractor,
    private val brazeAnalytics: BrazeAnalytics,
    private val userSettings: UserSettings,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val castingManager: CastingManager,
    private val debuggableSettings: DebuggableSettings,
    private val getSkuUseCase: GetSkuUseCase,
    authInteractor: AuthInteractor
) : BasePresenter<VideoFullScreenContract.View>(), VideoFullScreenContract.Presenter, RestorablePresenter by restorablePresenter(
    RestorablePresenter.StoragePropertiesProvider("")
) {

    data class LiveStreamPlayerData(
        val channelId: String,
        val playerAuthorizedMode: VideoAnalyticsHandler.PlayerAuthorizedMode
    )

    var liveStreamCard: LiveStreamCard? by state

    var liveStreamAvailabilityStatus: LiveStreamAvailabilityStatus? = null

    /**
     * A missing card or a null requiresPayment both count as not paid.
     */
    val isPaidLiveStream: Boolean get() = liveStreamCard?.requiresPayment == true

    private val liveStreamBillingDelegate = LiveStreamBillingDelegate(
        liveStreamInteractor,
        context,
        staticInteractor,
        authInteractor,
        ScreenTracker.State.PAYMENT_LIVE_STREAM,
        ScreenTracker.State.ORDER_CONFIRMATION_LIVE_STREAM,
        analytics,
        debuggableSettings
    ) {
        // Billing subscriptions go into the presenter's disposables, so detachView clears them
        // too.
        disposables.add(it)
    }

    private var tracked: Boolean by state.default(false)
    /**
     * Stays true while a registration-required stream waits for login; checkRegistration then
     * sends the user back if they are still not authorised.
     */
    private var checkingLiveStreamRegistration: Boolean by state.default(false)

    /**
     * A PublishSubject, so a play request emitted while nothing is subscribed is lost.
     */
    val playVideoSubject = PublishSubject.create<Unit>()
    /**
     * A BehaviorSubject, so a resubscribed zip after retry sees the last ready signal again.
     */
    val videoReadySubject = BehaviorSubject.create<Unit>()
    val liveStreamPlayerDataSubject = BehaviorSubject.create<LiveStreamPlayerData>()
    val livestreamStateSubject = BehaviorSubject.create<LiveStreamState>()
    val videoLoadingSubject = PublishSubject.create<Boolean>()
    var pendingPlayerState: ChelseaPlayerState? = null
    /**
     * Kept apart from disposables so retry can rebuild the observers without cancelling
     * availability, SKU or login work.
     */
    val retryDisposables = CompositeDisposable()

    /**
     * Casting is offered only once a player configuration has been delivered to the view.
     */
    override fun canShowCastDialog() = videoReadySubject.hasValue()

    val sessionListener = object : CastingListener() {

        override fun getCastableVideoView(): CastableVideoView? = view

        override fun getDefaultPlayerMode(): VideoPlayerView.Mode = VideoPlayerView.Mode.CHROMECAST
    }

    override fun attachView(view: VideoFullScreenContract.View) {
        super.attachView(view)
        castingManager.sessionManager?.addSessionManagerListener(sessionListener)
        setupLiveStreamObservers()
        view.initRewindToLiveOnPlay()
    }

    private fun setupLiveStreamObservers() {
        // combineLatest emits only after both subjects have emitted, which is why both are seeded
        // below. The loading flag is read but does not change the outcome.
        Observables.combineLatest(livestreamStateSubject, videoLoadingSubject)
            .subscribe(
                { (streamState, _) ->
                    with(view) {
                        when (streamState) {
                            LiveStreamState.PROGRESS -> {
                                this?.stopVideo()
                                this?.showLoading(true)
                                this?.showCastingButton(false)
                            }
                            LiveStreamState.MESSAGE -> {
                                this?.stopVideo()
                                this?.showCastingButton(false)
                            }
                            LiveStreamState.LIVE_STREAM -> {
                                this?.showCastingButton(castingManager.sessionManager?.currentCastSession != null)
                            }
                        }
                    }
                },
                {
                    Timber.e(it)
                    livestreamStateSubject.onNext(LiveStreamState.MESSAGE)
                    view?.showCastingButton(false)
                    showMessage(R.string.stream_failed, true)
                }
            ).let { retryDisposables.add(it) }

        livestreamStateSubject.onNext(LiveStreamState.PROGRESS)
        // videoLoadingSubject has no initial value, so without this the state observer above would
        // never fire until the player reports a state.
        videoLoadingSubject.onNext(false)

        val playFlowable = playVideoSubject.waitForResumedState()
        val readyFlowable = videoReadySubject.waitForResumedState()

        // zip pairs the nth play request with the nth ready signal. Both wait for RESUMED, so
        // playback starts only on a resumed screen.
        Observables.zip(playFlowable, readyFlowable) { _, _ -> }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    livestreamStateSubject.onNext(LiveStreamState.LIVE_STREAM)

                    // A COMPLETED or ERROR state that arrived before going live is shown now
                    // instead of seeking to live. Any non-null pending state skips the seek.
                    if (pendingPlayerState?.let { displayPendingPlayerState() } != true) {
                        view?.seekToLive()
                    }
                },
                {
                    Timber.e(it)
                    livestreamStateSubject.onNext(LiveStreamState.MESSAGE)
                    showMessage(R.string.stream_failed, true)
                }
            ).let { retryDisposables.add(it) }

        // distinctUntilChanged skips reconfiguring for the same channel and mode. switchMapSingle
        // drops an unfinished ad preparation when new data arrives.
        liveStreamPlayerDataSubject.distinctUntilChanged()
            .switchMapSingle { playerData ->
                configuration.videoUrl = playerData.channelId
                videoAdsManager.prepareAds(mediaInfoCreator)
                    .flatMap {
                        Single.just(
                            videoPlayerConfiguration.updateIsLive(true)
                                .updateIsSeekable(false)
                                .updateCastable(
                                    configuration.title,
                                    configuration.cdnMediaUrl,
                                    configuration.thumbnailUrl,
                                    it
                                )
                                .updatePlaylistItem(it)
                        )
                    }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { playerConfiguration ->
                    view?.showVideoPlayer(true)
                    view?.playVideo(playerConfiguration)
                    // Feeds the play/ready zip and enables the cast dialog.
                    videoReadySubject.onNext(Unit)
                },
                {
                    Timber.e(it)
                    livestreamStateSubject.onNext(LiveStreamState.MESSAGE)
                    showMessage(R.string.stream_failed, true)
                }
            ).let { retryDisposables.add(it) }

        liveStreamInteractor.observe()
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Every emission, including an empty list, first switches to MESSAGE. Only the
                    // first card is used.
                    livestreamStateSubject.onNext(LiveStreamState.MESSAGE)
                    if (!it.isEmpty()) {
                        liveStreamCard = it[0]
                        // Any cast session is ended before the new card's availability is checked.
                        castingManager.endSession()
                        checkAvailability(it[0])
                    } else {
                        showMessage(R.string.stream_not_available, false)
                    }
                },
                {
                    showMessage(R.string.stream_failed, true)
                }
            ).let { retryDisposables.add(it) }
    }

    // Holds each emitted item back until the screen is resumed.
    private fun <T> Observable<T>.waitForResumedState(): Observable<T> =
        flatMap { item ->
            Single.just(item)
                .compose(lifecycleManager.subscribeSingleWhile(Lifecycle.State.RESUMED))
                .toObservable()
        }

    /**
     * Availability is re-checked first. If the player is not ready yet, casting resumes only once
     * the screen is RESUMED.
     */
    override fun onCastButtonClick() {
        liveStreamCard?.let { liveStream ->
            checkAvailability(liveStream) {
                if (!videoReadySubject.hasValue()) {
                    Single.just(Unit)
                        .compose(lifecycleManager.subscribeSingleWhile(Lifecycle.State.RESUMED))
                        .subscribe(
                            { view?.showChromeCastChooserDialog() },
                            { Timber.e(it) }
                        ).let { disposables.add(it) }
                }
            }
        }
    }

    /**
     * Called on return from the login flow: leaves the screen if login was required and did not
     * happen.
     */
    override fun checkRegistration() {
        if (checkingLiveStreamRegistration && !authManager.isAuthorised) {
            router.back()
        }
    }

    /**
     * Does not call super and clears viewReference directly. The paid-stream close event is sent
     * only when the last status was AVAILABLE.
     */
    override fun detachView(view: VideoFullScreenContract.View) {
        viewReference.clear()
        disposables.clear()
        retryDisposables.clear()
        liveStreamBillingDelegate.detachView()
        castingManager.sessionManager?.removeSessionManagerListener(sessionListener)
        castingManager.endSession()
        if (liveStreamCard?.requiresPayment == true && liveStreamAvailabilityStatus == LiveStreamAvailabilityStatus.AVAILABLE) {
            brazeAnalytics.trackEvent(BrazeEvent.ClosedPaidLiveStream)
        }
    }

    override fun onVideoStateChanged(state: ChelseaPlayerState, fromExoplayer: Boolean) {
        // Only states not reported by ExoPlayer are handled.
        if (!fromExoplayer) {
            videoLoadingSubject.onNext(state == ChelseaPlayerState.LOADING)
            if (state is ChelseaPlayerState.COMPLETED || state is ChelseaPlayerState.ERROR) {
                // Kept until the stream is live, then shown by the play/ready subscriber, or shown
                // at once if already live.
                pendingPlayerState = state
                if (livestreamStateSubject.value == LiveStreamState.LIVE_STREAM)
                    displayPendingPlayerState()
            }
        }
    }

    /**
     * Returns true whenever a pending state existed, even if it maps to no message, and always
     * clears it.
     */
    private fun displayPendingPlayerState(): Boolean =
        pendingPlayerState?.let { playerState ->
            when (playerState) {
                is ChelseaPlayerState.COMPLETED -> R.string.stream_is_over
                is ChelseaPlayerState.ERROR -> {
                    if (playerState.isGeoBlock) {
                        R.string.stream_not_available_in_country
                    } else {
                        R.string.stream_failed
                    }
                }
                else -> null
            }?.let {
                showMessage(it, false)
            }
            pendingPlayerState = null
            true
        } ?: false

    private fun showMessage(@StringRes errorTextRes: Int, button: Boolean) {
        // MESSAGE is pushed even when no view is attached, so the state observer stays consistent.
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
     * Rebuilding resubscribes to the BehaviorSubjects, which replay their last values. The last
     * player data passes distinctUntilChanged again on the new subscription, so the player is
     * reconfigured for the same channel.
     */
    override fun retry() {
        trackPaidStreamButtonClick("Retry")
        view?.showRetryButton(false)
        view?.hideMessage()
        retryDisposables.clear()
        setupLiveStreamObservers()
    }

    private fun trackPaidStreamButtonClick(name: String) {
        if (isPaidLiveStream) {
            val builder = CTAClickEvent.builder()
                .sectionL0("follow")
                .sectionL1("live stream") as CTAClickEvent.CTAClickEventBuilder
            builder.ctaName(name)
            builder.ctaRegion("In App Purchase")
            userEngagementAnalytics.trackEvent(builder.build())
        }
    }

    /**
     * action runs only on paths that reach startPlay. Without a channelId the failure message with
     * retry is shown.
     */
    private fun checkAvailability(liveStream: LiveStreamCard, action: (() -> Unit)? = null) {
        val id = liveStream.channelId
        if (id != null) {
            liveStreamInteractor.lambdaCDNApi
                .getLiveStreamAvailabilityStatus(id, authManager.userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    liveStreamAvailabilityStatus = it.getStatus()
                    // Player data is emitted for every status except UNAVAILABLE_IN_USER_REGION,
                    // including statuses that lead to login or purchase. Playback still waits for
                    // playVideoSubject.
                    if (liveStreamAvailabilityStatus != LiveStreamAvailabilityStatus.UNAVAILABLE_IN_USER_REGION) {
                        liveStreamPlayerDataSubject.onNext(
                            LiveStreamPlayerData(
                                id,
                                when {
                                    liveStream.requiresPayment -> VideoAnalyticsHandler.PlayerAuthorizedMode.PAID
                                    liveStream.requiresRegistration -> VideoAnalyticsHandler.PlayerAuthorizedMode.REGISTERED
                                    else -> VideoAnalyticsHandler.PlayerAuthorizedMode.FREE
                                }
                            )
                        )
                    }
                    // Branches follow the declaration order of LiveStreamAvailabilityStatus
                    when (liveStreamAvailabilityStatus?.ordinal) {
                        0 -> {
                            showMessage(R.string.stream_not_available_in_country, false)
                        }
                        1 -> {
                            authorize(liveStream, action)
                        }
                        2 -> {
                            if (isPaidLiveStream) {
                                // For paid streams the SKU is loaded and stored on the billing
                                // delegate before play is requested. A load failure shows a
                                // message without retry.
                                getSkuUseCase.loadSku(
                                    liveStreamBillingDelegate,
                                    liveStream.priceTier
                                )
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeSafeResponse(
                                        {
                                            trackPaidStreamButtonClick("BUY")
                                            onSkuLoaded(it, liveStream, action)
                                        },
                                        {
                                            showMessage(R.string.stream_failed, false)
                                        }
                                    )
                                    .let { disposables.add(it) }
                            } else {
                                startPlay(action)
                            }
                        }
                        3 -> {
                            // Emits play directly, so action is not invoked on this branch.
                            playVideoSubject.onNext(Unit)
                        }
                    }

                }, {
                    Timber.e(it)
                    showMessage(R.string.stream_failed, true)
                })
                .let { disposables.add(it) }
        } else {
            Timber.e("Channel Id field is empty.")
            showMessage(R.string.stream_failed, true)
        }
    }

    private fun onSkuLoaded(
        skuDetails: SkuDetails,
        liveStream: LiveStreamCard,
        action: (() -> Unit)?
    ) {
        liveStreamBillingDelegate.currentSkuDetails = skuDetails
        startPlay(action)
    }

    private fun authorize(
        liveStream: LiveStreamCard,
        action: (() -> Unit)?
    ) {
        // Set before any check so that checkRegistration sees a login in progress.
        checkingLiveStreamRegistration = true
        val authorizationDit: CompositeDisposable? =
            authManager.let { authManager ->
                val dialogsFactory = dialogsFactory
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
                    val compositeDisposable = CompositeDisposable()
                    authManager.observeAuthorisation()
                        .firstOrError()
                        .subscribe(
                            { isAuthorised ->
                                if (isAuthorised) {
                                    checkingLiveStreamRegistration = false
                                    if (isPaidLiveStream) {
                                        // Paid streams re-run the availability check after login,
                                        // since the status is requested per user.
                                        checkAvailability(liveStream, action)
                                    } else {
                                        startPlay(action)
                                    }
                                } else {
                                    authManager.showAuthorisationDialog(dialogsFactory, data)
                                }
                            },
                            { Timber.e(it) }
                        )
                        .let { compositeDisposable.add(it) }
                    compositeDisposable
                } else {
                    // No registration is needed, so no login is pending.
                    checkingLiveStreamRegistration = false
                    if (isPaidLiveStream) {
                        checkAvailability(liveStream, action)
                    } else {
                        startPlay(action)
                    }
                    null
                }
            }
        // Null when no subscription was created (no registration required).
        if (authorizationDit != null) {
            disposables.add(authorizationDit)
        }
    }

    private fun startPlay(play: (() -> Unit)?) {
        // Play is requested before action runs.
        playVideoSubject.onNext(Unit)
        play?.invoke()
    }
}
