/*
 * Runs live stream playback in the match centre. Play, retry and cast clicks first fetch the
 * stream's availability status for the current user. That status leads to a region message, a
 * login prompt, a purchase dialog with billing, or straight on. Once past registration, channel
 * video info is fetched into videoInfoSubject unless it already holds a value. setupVideoPlayer
 * then configures the player each time info arrives, and plays once info and a play request both
 * exist. Every subscription goes into the presenter's disposables. liveStreamStateOwner must be
 * set before any response arrives.
 */
package com.jalnenix.chelsea.screen.matchcenter

import android.app.Activity
import android.content.res.Resources
import androidx.lifecycle.Lifecycle
import co.ix.analytics.userengagement.CTAClickEvent
import co.ix.analytics.userengagement.EngagementAnalyticsParams
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.repository.base.subscribeSafeResponse
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.ads.VideoAdsManager
import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.billing.GetSkuUseCase
import com.jalnenix.chelsea.billing.LiveStreamBillingDelegate
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.interactor.LiveStreamInteractor
import com.jalnenix.chelsea.interactor.StaticInteractor
import com.jalnenix.chelsea.screen.video.MediaInfoCreator
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.common.base.activity.lifecycle.LifecycleManager
import com.jalnenix.common.base.mvp.BasePresenter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.swagger.client.model.LiveStreamAvailabilityStatus
import io.swagger.client.model.MatchCentreLiveStreamVideoModule
import io.swagger.client.model.VideoInfo
import java.lang.ref.WeakReference
import timber.log.Timber
import co.ix.chelsea.auth.gigya.loggedInStatus

/**
 * Presenter for the live stream view; it holds no view logic itself and reaches the view only
 * through the nullable view property, so calls made while detached are skipped.
 */
class LiveStreamVideoPresenterDelegate(
    activity: Activity,
    staticInteractor: StaticInteractor,
    authInteractor: AuthInteractor,
    private val debuggableSettings: DebuggableSettings,
    private val dialogsFactory: DialogsFactory,
    val videoPlayerConfiguration: VideoPlayerConfiguration,
    private val mediaInfoCreator: MediaInfoCreator,
    private val videoAdsManager: VideoAdsManager,
    private val userSettings: UserSettings,
    private val lifecycleManager: LifecycleManager,
    private val authManager: AuthManager,
    private val resources: Resources,
    private val configuration: MatchCenterScreenContract.Configuration,
    private val liveStreamInteractor: LiveStreamInteractor,
    analytics: ScreenTracker,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val getSkuUseCase: GetSkuUseCase
) : BasePresenter<MatchCenterScreenContract.LiveStreamView>() {
    /**
     * Read only when building video analytics, where it is reported as cfc_autoplay; it has no
     * effect on whether playback starts.
     */
    var hasAutoplayParam: Boolean = false

    /**
     * Held weakly so this presenter does not keep the activity alive; it is only needed to launch
     * the billing flow, which is skipped if the activity is gone.
     */
    private val activityRef: WeakReference<Activity> = WeakReference(activity)
    /**
     * Holds the latest video info with its module and replays it to new subscribers; hasValue()
     * doubles as the "info already fetched" check that stops repeat fetches.
     */
    val videoInfoSubject: BehaviorSubject<Pair<VideoInfo, MatchCentreLiveStreamVideoModule>>
            = BehaviorSubject.create()
    /**
     * A PublishSubject only reaches current subscribers, so a play request emitted before
     * setupVideoPlayer subscribes is lost; every emission in this class is true.
     */
    private val playSubject: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Must be assigned before any availability response, error or play emission is handled,
     * otherwise accessing it throws UninitializedPropertyAccessException.
     */
    lateinit var liveStreamStateOwner: MatchCenterScreenContract.MatchCentreLiveStreamStateOwner

    /**
     * Billing is set up with the application context and the match centre payment and order
     * confirmation screen states; the trailing lambda moves the billing delegate's subscriptions
     * into this presenter's disposables so they are cleared together.
     */
    private val liveStreamBillingDelegate: LiveStreamBillingDelegate =
        LiveStreamBillingDelegate(
            liveStreamInteractor,
            activity.applicationContext,
            staticInteractor,
            authInteractor,
            ScreenTracker.State.PAYMENT_MATCH_CENTRE,
            ScreenTracker.State.ORDER_CONFIRMATION_MATCH_CENTRE,
            analytics,
            debuggableSettings
        ) { disposable ->
            disposables.add(disposable)
        }

    fun setupVideoPlayer() {
        // Each new info pair reconfigures the player and its analytics, independently of any play
        // request.
        disposables.add(
            videoInfoSubject.subscribe(
                VideoPlayerSetupConsumer(this),
                PlayerErrorConsumer
            )
        )

        // combineLatest emits once both sources have emitted and again whenever either emits. If
        // play is clicked before info arrives, the stored true is paired with the info when it
        // lands, and playback then starts.
        disposables.add(
            Observables.combineLatest(
                videoInfoSubject,
                playSubject
            ).filter(
                PlayRequestedPredicate
            ).subscribe(
                PlayedConsumer(this),
                PlayerErrorConsumer
            )
        )
    }

    /**
     * Play and retry end the same way, by emitting a play request; only the availability check and
     * registration steps differ between calls.
     */
    fun onLiveStreamPlayClick(liveStream: MatchCentreLiveStreamVideoModule) {
        checkAvailability(liveStream, LiveStreamPlayAction(this))
    }

    fun onRetryButtonClicked(liveStream: MatchCentreLiveStreamVideoModule) {
        checkAvailability(liveStream, RetryAction(this))
    }

    /**
     * Cast success never emits a play request; it can only open the Chromecast chooser.
     */
    fun onCastButtonClick(liveStream: MatchCentreLiveStreamVideoModule) {
        checkAvailability(liveStream, CastButtonClickAction(this))
    }

    /**
     * Fetches the availability status on the io scheduler and handles it on the main thread;
     * onSuccess is reached only through ensureRegistrationAndGetVideoData, and a failed request
     * shows a dismissable failure message.
     */
    private fun checkAvailability(liveStream: MatchCentreLiveStreamVideoModule, onSuccess: () -> Unit) {
        val disposable = liveStreamInteractor.lambdaCDNApi
            .getLiveStreamAvailabilityStatus(liveStream.channelId, authManager.userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.status) {
                    // A region block is final for this attempt, so the message cannot be dismissed
                    // and nothing else runs.
                    LiveStreamAvailabilityStatus.UNAVAILABLE_IN_USER_REGION -> {
                        liveStreamStateOwner.showLiveStreamMessage(R.string.stream_not_available_in_country, isDismissable = false)
                    }
                    // With paid streams enabled and a paid module, the user is asked to log in and
                    // the whole check is rerun with the same onSuccess, so the status is fetched
                    // again for the new user id. ensureAuthorised may return null, in which case
                    // nothing is tracked.
                    LiveStreamAvailabilityStatus.AUTHORIZATION_REQUIRED -> {
                        if (debuggableSettings.paidMatchCenterLiveStream && liveStream.requiresPayment) {
                            authManager.ensureAuthorised(
                                message = resources.getString(R.string.free_live_stream_login_message),
                                action = { checkAvailability(liveStream, onSuccess) }
                            )?.let {
                                disposables.add(it)
                            }
                        } else {
                            ensureRegistrationAndGetVideoData(liveStream, onSuccess)
                        }
                    }
                    // Purchase is only offered when paid streams are enabled and the module
                    // requires payment; otherwise the flow carries on as if the stream were free.
                    LiveStreamAvailabilityStatus.PURCHASE_REQUIRED -> {
                        if (debuggableSettings.paidMatchCenterLiveStream && liveStream.requiresPayment) {
                            // Aliases keep the outer presenter and module reachable inside the
                            // nested callbacks.
                            val delegate = this@LiveStreamVideoPresenterDelegate
                            val module = liveStream
                            // Loads the store product matching the module's price tier before any
                            // dialog is shown.
                            val skuDisposable = getSkuUseCase.loadSku(liveStreamBillingDelegate, module.priceTier)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeSafeResponse({ skuDetails ->
                                    val priceTier = module.priceTier
                                    // The dialog only appears if the stream is still available
                                    // when the SKU arrives and the module has a price tier;
                                    // otherwise the user sees a dismissable failure.
                                    if (liveStreamStateOwner.isLiveStreamAvailable() && priceTier != null) {
                                        dialogsFactory
                                            .alert()
                                            .setTitle(R.string.stream_payment_dialog_title)
                                            .setMessage(R.string.stream_payment_dialog_message)
                                            .setPositiveButton(R.string.stream_payment_dialog_positive_button) { _, _ ->
                                                if (liveStreamStateOwner.isLiveStreamAvailable()) {
                                                    // Tracking happens before the activity check, so the
                                                    // tap is counted even if billing cannot launch.
                                                    trackPaidStreamButtonClick(module, "Pay now")

                                                    // A completed purchase continues into registration
                                                    // and video data loading; errors other than response
                                                    // code 1 show a dismissable failure.
                                                    activityRef.get()?.let { activity ->
                                                        liveStreamBillingDelegate
                                                            .launchBillingFlow(
                                                                activity,
                                                                LiveStreamBillingDelegate.PurchaseData(
                                                                    skuDetails,
                                                                    module.channelId,
                                                                    priceTier,
                                                                    module.title
                                                                ),
                                                                { ensureRegistrationAndGetVideoData(module, onSuccess) },
                                                                { error ->
                                                                    when (error.googlePlayResponseCode) {
                                                                        // the user cancelled the purchase
                                                                        1    -> {
                                                                        }
                                                                        else -> liveStreamStateOwner.showLiveStreamMessage(
                                                                            R.string.stream_failed,
                                                                            isDismissable = true
                                                                        )
                                                                    }
                                                                }
                                                            )
                                                    }
                                                }
                                            }
                                            .setNegativeButton(R.string.cancel) { _, _ ->
                                                trackPaidStreamButtonClick(module, "Purchase Cancel")
                                            }
                                            .show()
                                    } else {
                                        // Reached when the stream stopped being available or the
                                        // price tier is null.
                                        liveStreamStateOwner.showLiveStreamMessage(R.string.stream_failed, isDismissable = true)
                                    }
                                }, {
                                    // The SKU load failed.
                                    liveStreamStateOwner.showLiveStreamMessage(R.string.stream_failed, isDismissable = true)
                                })
                            // Ties the SKU request to the presenter so it is disposed with it.
                            delegate.disposables.add(skuDisposable)
                        } else {
                            ensureRegistrationAndGetVideoData(liveStream, onSuccess)
                        }
                    }
                    // No gate applies, so registration and video loading start at once.
                    LiveStreamAvailabilityStatus.AVAILABLE -> {
                        ensureRegistrationAndGetVideoData(liveStream, onSuccess)
                    }
                }.let {}
            }, { error ->
                Timber.e(error)
                liveStreamStateOwner.showLiveStreamMessage(R.string.stream_failed, isDismissable = true)
            })
        disposables.add(disposable)
    }

    /**
     * Runs the registration gate, then loads channel info only if none is held yet. It calls
     * onSuccess straight away without waiting for that load; playback still waits because
     * combineLatest needs the info.
     */
    private fun ensureRegistrationAndGetVideoData(liveStream: MatchCentreLiveStreamVideoModule, onSuccess: () -> Unit) {
        ensureRegistration(liveStream) {
            if (!videoInfoSubject.hasValue()) {
                // Once loaded, the info is paired with the module that triggered the load. A later
                // click for any module reuses this pair.
                val videoInfoDisposable = mediaInfoCreator.getChannelInfo(liveStream.channelId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { videoInfo ->
                        videoInfoSubject.onNext(Pair(videoInfo, liveStream))
                    }, Consumer { error ->
                        Timber.e(error)
                        // The error is logged and a dismissable failure shown; onSuccess has
                        // already run by this point, so a stored play request stays pending.
                        liveStreamStateOwner.showLiveStreamMessage(R.string.stream_failed, isDismissable = true)
                    })
                disposables.add(videoInfoDisposable)
            }
            onSuccess()
        }
    }

    /**
     * For modules needing registration, the function runs only through ensureAuthorised's action.
     * Otherwise it runs synchronously here and no disposable is produced.
     */
    private fun ensureRegistration(module: MatchCentreLiveStreamVideoModule, function: () -> Unit) {
        val disposable = if (module.requiresRegistration) {
            authManager.ensureAuthorised(
                message = resources.getString(R.string.free_live_stream_login_message),
                action = { function() }
            )
        } else {
            function()
            null
        }
        disposable?.let {
            disposables.add(it)
        }
    }

    /**
     * Only paid modules are tracked, all under the same fixed section, section level and region
     * labels; the CTA name tells the pay and cancel taps apart.
     */
    private fun trackPaidStreamButtonClick(liveStream: MatchCentreLiveStreamVideoModule, ctaName: String) {
        if (liveStream.requiresPayment) {
            userEngagementAnalytics.trackEvent(CTAClickEvent.CTAClickEventBuilder()
                .section("follow")
                .sectionL1("live stream")
                .ctaName(ctaName)
                .ctaRegion("In App Purchase").build())
        }
    }

    /**
     * Behaves exactly like RetryAction; both only request playback.
     */
    private class LiveStreamPlayAction(private val delegate: LiveStreamVideoPresenterDelegate) : () -> Unit {
        override fun invoke() {
            delegate.playSubject.onNext(true)
        }
    }

    private class RetryAction(private val delegate: LiveStreamVideoPresenterDelegate) : () -> Unit {
        override fun invoke() {
            delegate.playSubject.onNext(true)
        }
    }

    /**
     * Opens the chooser only while no video info is held; once info exists, a successful cast
     * click does nothing here.
     */
    private class CastButtonClickAction(private val delegate: LiveStreamVideoPresenterDelegate) : () -> Unit {
        override fun invoke() {
            if (!delegate.videoInfoSubject.hasValue()) {
                // A single Unit value is passed through the lifecycle manager's RESUMED
                // transformer before the chooser is requested.
                val disposable = Single.just(Unit)
                    .compose(delegate.lifecycleManager.subscribeSingleWhile(Lifecycle.State.RESUMED))
                    .subscribe(
                        CastSuccessConsumer(delegate),
                        CastErrorConsumer
                    )
                delegate.disposables.add(disposable)
            }
        }
    }

    private class CastSuccessConsumer(private val delegate: LiveStreamVideoPresenterDelegate) : Consumer<Unit> {
        override fun accept(defaultUnit: Unit) {
            // Does nothing if the view has detached.
            delegate.view?.showChromecastChooserDialog()
        }
    }

    /**
     * Errors are only logged, and no message reaches the user.
     */
    private object CastErrorConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Timber.e(error)
        }
    }

    /**
     * Ignores its payload. The state owner is told first, then ad parameters are set, then the
     * view is asked to play.
     */
    private class PlayedConsumer(private val delegate: LiveStreamVideoPresenterDelegate) :
        Consumer<Pair<Pair<VideoInfo, MatchCentreLiveStreamVideoModule>, Boolean>> {
        override fun accept(pair: Pair<Pair<VideoInfo, MatchCentreLiveStreamVideoModule>, Boolean>) {
            delegate.liveStreamStateOwner.onLiveStreamPlayed()
            delegate.videoAdsManager.setAdditionalParameters(true)
            delegate.view?.playVideo()
        }
    }

    /**
     * Errors are only logged; under RxJava an error ends the subscription, so later info or play
     * requests on that chain are no longer handled.
     */
    private object PlayerErrorConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Timber.e(error)
        }
    }

    // passes only the emissions where playback was requested
    private object PlayRequestedPredicate : Predicate<Pair<Pair<VideoInfo, MatchCentreLiveStreamVideoModule>, Boolean>> {
        /**
         * The Boolean is the play request from playSubject.
         */
        override fun test(pair: Pair<Pair<VideoInfo, MatchCentreLiveStreamVideoModule>, Boolean>): Boolean {
            return pair.second
        }
    }

    /**
     * Analytics are set only when the view is attached and the first playlist entry has a media
     * id. The player is configured whether or not analytics were set.
     */
    private class VideoPlayerSetupConsumer(private val delegate: LiveStreamVideoPresenterDelegate) : Consumer<Pair<VideoInfo, MatchCentreLiveStreamVideoModule>> {
        override fun accept(pair: Pair<VideoInfo, MatchCentreLiveStreamVideoModule>) {
            val videoInfo = pair.first
            val liveStream = pair.second
            val requiresRegistration = liveStream.requiresRegistration

            // Only the first playlist entry is used, and its media id keys the analytics parameter
            // map below.
            val streamUrl = videoInfo.playlist.firstOrNull()
            streamUrl?.mediaid?.let { streamUrlId ->
                delegate.view?.let { view ->
                    val contentAnalyticParams = EngagementAnalyticsParams().let {
                        // The title is sent both as the video name and as the content name.
                        it.putString("cfc_video_name", liveStream.title)
                        it.putBoolean("cfc_autoplay", delegate.hasAutoplayParam)
                        it.putString("cfc_content_name", liveStream.title)
                        it.putString("cfc_content_id", liveStream.channelId)
                        it.putString("cfc_stream_type", "Live")
                        it.putString("cfc_content_type", "Live")
                        // The page finding method comes from the screen configuration.
                        it.putIfExists("cfc_page_finding_method", delegate.configuration.findingMethod)

                        val info = delegate.userSettings.userInfo

                        // Login status is derived from the stored user info; login method and
                        // social provider follow it.
                        it.putString("cfc_login_status", info.loggedInStatus)
                        it.putIfExists("cfc_login_method", info?.authMethod)
                        it.putIfExists("cfc_login_social", info?.authSocial)

                        it
                    }

                    // The analytics configuration maps the media id to this parameter set under
                    // the matches and match centre labels.
                    val analyticsConfiguration = VideoAnalyticsHandler.Configuration("matches", "match centre", null,
                        mapOf(Pair(streamUrlId, contentAnalyticParams)))

                    view.setupAnalytics(analyticsConfiguration)
                }
            }

            // The player mode is REGISTERED when the module needs registration and FREE otherwise,
            // so paid streams that need no registration also use FREE.
            delegate.view?.configurePlayer(
                videoInfo,
                delegate.videoPlayerConfiguration,
                if (requiresRegistration) VideoAnalyticsHandler.PlayerAuthorizedMode.REGISTERED else VideoAnalyticsHandler.PlayerAuthorizedMode.FREE,
                liveStream.title,
                liveStream.channelId
            )
        }
    }
}
