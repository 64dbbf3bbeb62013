/*
 * Presenter for the watch hub screen: it turns a cached Page into a flat list of cards for the
 * view and routes taps on those cards to navigation, dialogs and analytics. The base presenter is
 * typed on Page and List<Any>, matching onMapData's input and onData's argument. onMapData drops
 * components that fail the personalization check against userSettings, and onData shows the result
 * or the empty state. Inline video taps pass the subscription and registration gates in
 * onPlayInlineVideoClick, and only then does getVideoUrlAndPlay fetch media info and start the
 * player on the main thread. Subscriptions go into the inherited disposables;
 * lastGetMediaInfoDisposable also tracks the latest media lookup so that a new tap can cancel it.
 */
package com.jalnenix.chelsea.screen.watch

import android.content.res.Resources

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.braze.BrazeEvent
import co.ix.analytics.userengagement.EngagementAnalyticsParams
import co.ix.analytics.userengagement.FacebookEvent
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.SwimlaneClick
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.fragment.root.ToolbarScreenPresenter
import com.jalnenix.chelsea.interactor.SportInteractor
import com.jalnenix.chelsea.remoteconfig.RemoteConfigManager
import com.jalnenix.chelsea.screen.allboxsets.AllBoxsetsScreenContract
import com.jalnenix.chelsea.screen.article.configuration.ArticleConfiguration
import com.jalnenix.chelsea.screen.follow.delegate.VideoCardDelegateItem
import com.jalnenix.chelsea.screen.video.MediaInfoCreator
import com.jalnenix.chelsea.screen.video.details.VideoDetailsScreenContract
import com.jalnenix.chelsea.screen.watch.delegate.WatchHeroItem
import com.jalnenix.chelsea.swimlane.SwimlaneClicks
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.chelsea.view.video.VideoPlayerView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.swagger.client.model.BoxsetVideos
import io.swagger.client.model.CardSlider
import io.swagger.client.model.FeaturedBoxsets
import io.swagger.client.model.FeaturedVideos
import io.swagger.client.model.Page
import io.swagger.client.model.VideoCard
import io.swagger.client.model.VideoInline
import io.swagger.client.model.VideoList
import io.swagger.client.model.WatchHeroCard

import timber.log.Timber
import co.ix.chelsea.auth.gigya.loggedInStatus
import com.jalnenix.chelsea.model.getPlayerAuthorizedMode
import com.jalnenix.chelsea.model.getSwimlaneAnalyticsParams
import com.jalnenix.chelsea.model.isAcceptableOrNull
import com.jalnenix.chelsea.model.navigateBoxset
import com.jalnenix.chelsea.model.navigateContentCard
import com.jalnenix.chelsea.model.showSubscriptionRequiredDialog
import com.jalnenix.chelsea.model.toDelegate

/**
 * SwimlaneClicks is implemented by delegation to watchSwimlineClicksDelegate, and interactor is
 * only read once to obtain feed, so neither is stored as a field.
 */
class WatchScreenPresenter(private val resources: Resources,
                           private val userSettings: UserSettings,
                           interactor: SportInteractor,
                           private val router: UriRouter,
                           private val userEngagementAnalytics: UserEngagementAnalytics,
                           private val dialogFactory: DialogsFactory,
                           private val screenTracker: ScreenTracker,
                           private val brazeAnalytics: BrazeAnalytics,
                           private val authManager: AuthManager,
                           private val remoteConfigManager: RemoteConfigManager,
                           private val debugSettings: DebuggableSettings,
                           private val mediaInfoCreator: MediaInfoCreator,
                           private val videoPlayerConfiguration: VideoPlayerConfiguration,
                           watchSwimlineClicksDelegate: WatchSwimlineClicksDelegate
) : ToolbarScreenPresenter<WatchScreenContract.View, Page, List<Any>>(), WatchScreenContract.Presenter, SwimlaneClicks by watchSwimlineClicksDelegate {

    override val feed: CachedFeed<Page> = interactor.watchHubPage
    /**
     * Starts out already disposed, so the dispose() call on the first inline tap does nothing and
     * needs no null check.
     */
    private var lastGetMediaInfoDisposable: Disposable = Disposables.disposed()

    override fun onAllBoxesClick() {
        router.navigate(AllBoxsetsScreenContract.Configuration())
    }

    /**
     * onLoaded runs before either branch, so loading ends even for an empty list, and the video
     * card position is refreshed in both cases.
     */
    override fun onData(data: List<Any>) {
        view?.onLoaded()
        if (data.isNotEmpty()) {
            view?.setCards(data)
        } else {
            view?.onNoData()
        }
        view?.updateVideoCardPosition()
    }

    override fun onHeroItemClick(position: Int, item: WatchHeroCard) {
        // The swimlane click is tracked before navigation, whatever the content type turns out to
        // be.
        userEngagementAnalytics.trackEvent(SwimlaneClick(
                section = "watch",
                sectionL1 = null,
                params = getSwimlaneAnalyticsParams("Hero", position, item.contentPath,
                        null, "Hero", "Watch")))

        // The same finding method is passed as findingMethod for articles and videos but as
        // deeplinkUri for boxsets.
        val findingMethod = getFindingMethodTemplate("carousel", position, item.id, swimlaneTitle = "hero")
        // Any contentType not matched by these three branches navigates nowhere, although the
        // click has already been tracked.
        when (item.contentType) {
            WatchHeroCard.ContentTypeEnum.ARTICLE -> router.navigate(ArticleConfiguration(item.contentPath, findingMethod = findingMethod))
            WatchHeroCard.ContentTypeEnum.VIDEO -> router.navigate(VideoDetailsScreenContract.Configuration(item.contentPath, findingMethod = findingMethod))
            WatchHeroCard.ContentTypeEnum.BOXSET -> router.navigateBoxset(item.contentPath, item.autoplay, deeplinkUri = findingMethod)
        }
    }

    override fun onItemsListUpdated() {
        view?.updateVideoCardPosition()
    }

    /**
     * Item order is the hero item first, if any, then contentArea1 components in their feed order;
     * component types not listed below are dropped, and a Page with no content maps to an empty
     * list.
     */
    override fun onMapData(data: Page): Observable<List<Any>> {
        val items = mutableListOf<Any>()
        // Only the first CardSlider among the heroes is used; any later sliders are ignored.
        data.content?.heroes
                ?.filterIsInstance<CardSlider>()
                ?.firstOrNull()
                ?.also { slider ->
                    val filteredCards = slider.cards.filter { it.personalizationConfig.isAcceptableOrNull(userSettings) }
                    if (filteredCards.isNotEmpty()) {
                        items += WatchHeroItem(slider.rotation, slider.delay, filteredCards)
                    }
                }
        // Every branch needs personalization acceptance and, except VideoInline, a non-empty list
        // of content, so empty swimlanes never reach the view.
        data.content?.contentArea1?.forEach { component ->
            when (component) {
                is FeaturedBoxsets -> {
                    if (component.personalizationConfig.isAcceptableOrNull(userSettings)
                            && component.boxsets.isNotEmpty()) {
                        // Featured boxsets go to the view as the raw model; the other list types
                        // are converted with toDelegate.
                        items += component
                    }
                }
                is FeaturedVideos -> {
                    if (component.personalizationConfig.isAcceptableOrNull(userSettings)
                            && component.videos.isNotEmpty()) {
                        items += component.toDelegate(resources, null)
                    }
                }
                is VideoList -> {
                    if (component.personalizationConfig.isAcceptableOrNull(userSettings)
                            && component.results.videoFeed.isNotEmpty()) {
                        items += component.toDelegate(resources)
                    }
                }
                is BoxsetVideos -> {
                    if (component.personalizationConfig.isAcceptableOrNull(userSettings)
                            && component.videos.isNotEmpty()) {
                        items += component.toDelegate(null)
                    }
                }
                is VideoInline -> {
                    if (component.personalizationConfig.isAcceptableOrNull(userSettings)) {
                        val video = component.video
                        // The component's own image takes precedence, with the video's image as
                        // fallback.
                        val image = component.image ?: component.video.image
                        val videoId = video.videoId.orEmpty()

                        // Autoplay is fixed at false and stream type at VOD for inline cards,
                        // while name, id, type and date come from the video itself.
                        val params = video.run {
                            EngagementAnalyticsParams().apply {
                                putIfExists("cfc_video_name", title)
                                putIfExists("cfc_content_name", title)
                                putIfExists("cfc_content_id", id)
                                putString("cfc_content_type", contentType)
                                putString("cfc_content_date", ScreenTracker.retrieveAnalyticsValue(date))
                                putBoolean("cfc_autoplay", false)
                                putIfExists("cfc_stream_type", "VOD")
                            }
                        }

                        // Login fields come from userInfo at mapping time, so they show the login
                        // state when the page was mapped, not when the video is played.
                        val userInfo = userSettings.userInfo
                        params.run {
                            putString("cfc_login_status", userInfo.loggedInStatus)
                            putIfExists("cfc_login_method", userInfo?.authMethod)
                            putIfExists("cfc_login_social", userInfo?.authSocial)
                        }

                        // The params are keyed by the video id, so the analytics handler finds
                        // them by that id.
                        val analyticsParams = mapOf(videoId to params)
                        items += VideoCardDelegateItem(video, image, VideoAnalyticsHandler.Configuration("watch", null, additionalParams = analyticsParams))
                    }
                }
            }
        }

        // toList copies the mutable list into a read-only one, which is emitted once.
        return Observable.just(items.toList())
    }

    override fun onPlayInlineVideoClick(videoCard: VideoCard, videoPlayerView: VideoPlayerView) {
        // Removing the current inline player and cancelling the pending media lookup first means
        // two quick taps on different cards never both start playback.
        view?.removeInlineVideoPlayer()
        lastGetMediaInfoDisposable.dispose()
        val loginDialogText = resources.getString(R.string.video_login_message)
        when {
            // The flags are nullable, so null counts as false; subscription is checked first, so a
            // card needing both subscription and registration shows the subscription dialog.
            videoCard.requiresSubscription == true -> {
                showSubscriptionRequiredDialog(
                        dialogFactory,
                        authManager,
                        router,
                        videoCard.mobileTargetUrl,
                        loginDialogText,
                        null
                )
            }
            videoCard.requiresRegistration == true -> {
                // Playback is passed as the action of ensureAuthorised; the disposable it may
                // return is kept in disposables so it is cleared with the presenter.
                authManager.ensureAuthorised(message = loginDialogText, action = {
                    getVideoUrlAndPlay(videoCard, videoPlayerView)
                })?.let { disposables.add(it) }
            }
            else -> {
                getVideoUrlAndPlay(videoCard, videoPlayerView)
            }
        }
    }

    private fun getVideoUrlAndPlay(videoCard: VideoCard, videoPlayerView: VideoPlayerView) {
        // A card missing either id silently does nothing; the card id identifies the player slot
        // and videoId drives the media lookup.
        val id = videoCard.id ?: return
        val videoId = videoCard.videoId ?: return
        val disposable = mediaInfoCreator.getMediaInfo(mediaId = videoId, bucket = videoCard.bucket)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.run {
                        setInlineVideoPlayer(videoPlayerView, videoPlayerConfiguration, id)
                        playInlineVideoWithPlayer(it,
                                playerAuthorizedMode = if (debugSettings.extraPaywallAnalytics) videoCard.getPlayerAuthorizedMode() else null,
                                title = videoCard.title
                        )
                        updateVideoCardPosition()
                    }
                }, {
                    // Lookup failures are only logged; the view gets no error state and the old
                    // player was already removed.
                    Timber.e(it)
                })
        // Kept in both places: the field lets the next tap cancel this lookup, and disposables
        // disposes it along with the presenter.
        lastGetMediaInfoDisposable = disposable
        disposables.add(disposable)
    }

    override fun onSeeMoreVideoClick(card: VideoCard) {
        router.navigateContentCard(
            card,
            dialogFactory,
            authManager,
            resources.getString(R.string.video_login_message),
            null
        )
    }

    override fun onVideoPlaying() {
        userEngagementAnalytics.trackEvent(FacebookEvent("fb_mobile_achievement_unlocked"))
    }

    override fun refresh() {
        // The inline player is removed before the base refresh reloads the feed.
        view?.removeInlineVideoPlayer()
        super.refresh()
    }

    override fun attachView(view: WatchScreenContract.View) {
        // The base attach has to run first so that getView() is non-null inside the remote config
        // callback.
        super.attachView(view)

        // Each remote config emission resets the title; the view is read again on each emission
        // and the update is skipped if it is gone, while a missing key passes a null title.
        remoteConfigManager.remoteConfigStateObservable
                .subscribe({ remoteConfig ->
                    val view = getView() ?: return@subscribe
                    val title = remoteConfig["watch_screen_header_title"]?.asString()
                    view.setTitle(title)
                }, {
                    Timber.e(it)
                })
                .also { disposables.add(it) }

        // Both events fire on every attachView, so reattaching the same screen counts as another
        // visit.
        brazeAnalytics.trackEvent(BrazeEvent.LandsOnWatch)
        screenTracker.track(ScreenTracker.State.WATCH)
    }
}
