/*
 * Loads a boxset from a cached feed, turns it into player settings and video wrappers, and drives
 * the view: it configures the player, plays the chosen video, shows or hides casting, sets up
 * analytics and tabs, and shares links. Feed data passes through onMapData into onData. onData
 * pushes into two BehaviorSubjects, and the stream set up in attachView combines them, so a
 * selected video only plays once a playlist has been emitted. The configuration is rewritten as
 * the video or tab changes, and the detach flag and casting flag live in the restorable state.
 */
package com.jalnenix.chelsea.screen.boxsetvideo

import android.content.res.Resources

import co.ix.analytics.userengagement.EngagementAnalyticsParams
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.ShareEvent
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter
import co.ix.chelsea.sharing.AppsFlyerShareLinkGenerator
import co.ix.chelsea.sharing.SharingManager

import com.chelseafc.the5thstand.R
import com.google.android.gms.cast.framework.Session
import com.jalnenix.chelsea.analytics.video.CastingSessionsVideoAnalyticsHandler
import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler
import com.jalnenix.chelsea.cast.CastableVideoView
import com.jalnenix.chelsea.cast.CastingListener
import com.jalnenix.chelsea.cast.CastingManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.ext.DefaultConfigurable
import com.jalnenix.chelsea.navigation.AppUriRouter
import com.jalnenix.chelsea.screen.boxsetvideo.BoxsetVideoScreenContract.Configuration
import com.jalnenix.chelsea.screen.boxsetvideo.BoxsetVideoScreenContract.Tab
import com.jalnenix.chelsea.screen.boxsetvideo.item.MappedBoxsetVideoInfo
import com.jalnenix.chelsea.screen.boxsetvideo.item.PlayerConfiguration
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.common.base.activity.tabs.TabInfo
import com.jalnenix.common.base.mvp.Configurable
import com.jalnenix.common.base.mvp.RestorablePresenter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.swagger.client.model.BoxsetInfo
import io.swagger.client.model.BoxsetVideoItem

import timber.log.Timber

import java.sql.Timestamp
import java.util.concurrent.TimeUnit
import co.ix.chelsea.auth.gigya.loggedInStatus
import com.jalnenix.chelsea.ext.handleUrlTemplate
import com.jalnenix.chelsea.model.convertOneSiteImageToImageObject
import com.jalnenix.chelsea.model.toBoxsetVideoItemWrappers

/**
 * Through Configurable, the current configuration is exposed. The RestorablePresenter delegate
 * supplies the state that backs the delegated properties below.
 */
class BoxsetVideoScreenPresenter(
    private val tabs: @JvmSuppressWildcards Map<Tab, TabInfo>,
    configuration: Configuration,
    contentInteractor: ContentInteractor,
    router: AppUriRouter,
    private val videoPlayerConfiguration: VideoPlayerConfiguration,
    private val sharingManager: SharingManager,
    private val resources: Resources,
    private val shareLinkGenerator: AppsFlyerShareLinkGenerator,
    private val analytics: ScreenTracker,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val castingManager: CastingManager,
    private val debuggableSettings: DebuggableSettings,
    private val userSettings: UserSettings
) : SingleFeedPresenter<BoxsetVideoScreenContract.View, BoxsetInfo, MappedBoxsetVideoInfo>(), Configurable<Configuration>,
    BoxsetVideoScreenContract.Presenter,
    RestorablePresenter by RestorablePresenter() {
    /**
     * Reassigned whenever the playing video or the tab changes, so it always describes what the
     * screen currently shows.
     */
    override var configuration = configuration
    /**
     * Built once from the initial content path. Later configuration changes do not switch to a
     * different feed.
     */
    override val feed: CachedFeed<BoxsetInfo> = contentInteractor.getBoxsetInfo(configuration.contentPath)
    /**
     * Holds the selected media id. Being a BehaviorSubject, it replays the last id to any new
     * subscriber, including the one created on re-attach.
     */
    internal val selectedVideoSubject: BehaviorSubject<String> = BehaviorSubject.create()
    private val playlistSubject: BehaviorSubject<PlayerConfiguration> = BehaviorSubject.create()
    /**
     * A plain field, not restored, so the screen is tracked once per presenter instance.
     */
    private var isTracked: Boolean = false
    /**
     * Set in detachView and cleared by the first selection that reaches the attachView stream
     * afterwards.
     */
    private var wasDetachedAndRestored: Boolean by state.default(false)
    private var isCastingEnabled: Boolean by state.default(false)

    /**
     * Registered in attachView and removed in detachView. The attached view serves as the castable
     * video view.
     */
    private val sessionListener = object : CastingListener() {
        override fun getCastableVideoView(): CastableVideoView? {
            return view
        }

        override fun onSessionEnded(session: Session?, i: Int) {
            super.onSessionEnded(session, i)
            onCastingStopped()
        }
    }

    override fun attachView(view: BoxsetVideoScreenContract.View) {
        super.attachView(view)

        // When sessionManager is null, no listener is registered.
        castingManager.sessionManager?.addSessionManagerListener(sessionListener)

        // Emits nothing until both subjects have produced a value, then emits the latest pair
        // whenever either one changes.
        Observables.combineLatest(
            playlistSubject.distinctUntilChanged()
                .doOnNext { playerConfiguration ->
                    val (playlist, titles) = playerConfiguration
                    // This is null when no video has been selected yet.
                    val videoId = selectedVideoSubject.value
                    // Finds the first playlist entry whose items contain the selected media id.
                    // When nothing matches, the result is -1, which is coerced to 0. For example,
                    // a match in the third entry gives 2, and no selection gives 0.
                    val currentPlayingIndex = playlist
                        .indexOfFirst { info -> info.playlist.firstOrNull { it.mediaid == videoId } != null }
                        .coerceAtLeast(0)

                    // Runs for every distinct playlist, even before any video is selected.
                    this.view?.configurePlayer(
                        videos = playlist,
                        titles = titles,
                        config = videoPlayerConfiguration,
                        restorePosition = currentPlayingIndex
                    )
                },
            selectedVideoSubject.distinctUntilChanged().switchMap {
                // After a re-attach, the replayed id is swallowed instead of restarting playback.
                // The saved casting flag is reapplied, and Observable.never means this id never
                // reaches the subscriber. Only a later, different id plays.
                if (wasDetachedAndRestored) {
                    wasDetachedAndRestored = false
                    if (!isCastingEnabled) {
                        castingManager.endSession()
                    }
                    this.view?.setCastingButtonVisible(isCastingEnabled)
                    Observable.never<String>()
                } else {
                    Observable.just(it)
                }
            }
        )
            .subscribe({ (_, videoId) ->
                val castableCard = feed.cached(false)
                    ?.videos
                    ?.firstOrNull { it.getMediaId() == videoId }
                    ?.card?.isCastingEnabled == true

                // Because && binds tighter than ||, forceEnableCasting alone turns casting on.
                // Otherwise the manager flag and the card flag must both be true. The card flag is
                // false when the feed is not cached, no video matches, or the card is null.
                isCastingEnabled = debuggableSettings.forceEnableCasting
                    || castingManager.isCastingEnabled
                    && castableCard

                if (!isCastingEnabled) {
                    castingManager.endSession()
                }

                this.view?.setCastingButtonVisible(isCastingEnabled)

                // This `view` is the non-null parameter of attachView, captured by the lambda, not
                // the presenter's nullable property.
                view.playVideo(videoId)

                // Keeps the saved configuration pointing at the video now playing.
                if (configuration.videoId != videoId) {
                    configuration = configuration.copy(videoId = videoId)
                }
            }, { Timber.e(it) })
            .addTo(disposables)
    }

    override fun detachView(view: BoxsetVideoScreenContract.View) {
        super.detachView(view)
        // Makes the next attachView ignore the id that the subject replays.
        wasDetachedAndRestored = true
        castingManager.sessionManager?.removeSessionManagerListener(sessionListener)
        // Any cast session is ended on every detach, whatever the casting flag holds.
        castingManager.endSession()
    }

    /**
     * Returns null when the configuration has no finding method. Otherwise the title, or an empty
     * string when it is null, is passed as the template's title value.
     */
    fun getFindingMethod(configuration: Configuration, title: String?): String? =
        configuration.findingMethod?.handleUrlTemplate("title" to (title ?: ""))

    override fun onData(data: MappedBoxsetVideoInfo) {
        view?.onLoaded()
        val cached = feed.cached(false)
        // Combines the boxset's content path and title through the "{id}|{title}" template. The
        // result is null while the feed has no cached value.
        val boxsetId = cached?.let { "{id}|{title}".handleUrlTemplate("id" to it.boxset.contentPath, "title" to it.boxset.title) }
        view?.setupAnalytics(CastingSessionsVideoAnalyticsHandler.Config(
                isAutoplay = true,
                boxsetData = boxsetId,
                section = "watch",
                sectionL1 = "videos",
                sectionL2 = "video details - boxset",
                additionalParams = cached?.videos?.mapNotNull {
                    // The result maps media id to parameters. Videos without a media id are
                    // skipped, and if ids repeat, toMap keeps the last one.
                    it.getMediaId()?.let { id ->
                        val analyticsParamsMap = EngagementAnalyticsParams()
                        val boxsetTitle = feed.cached(false)?.boxset?.title

                        analyticsParamsMap.putIfExists("cfc_video_name", it.getTitle())
                        analyticsParamsMap.putBoolean("cfc_autoplay", true)
                        analyticsParamsMap.putIfExists("cfc_video_boxset", boxsetTitle)
                        analyticsParamsMap.putIfExists("cfc_content_id", it.getMediaId())
                        analyticsParamsMap.putIfExists("cfc_content_name", it.getTitle())
                        analyticsParamsMap.putIfExists("cfc_stream_type", "VOD")
                        // Falls back to the first playlist item's videoType, then to its
                        // cfcVideoType, when the card has no content type.
                        analyticsParamsMap.putIfExists("cfc_content_type", it.card?.contentType ?: it.info.playlist.firstOrNull()?.let { playlistItem -> playlistItem.videoType ?: playlistItem.cfcVideoType })
                        // pubdate counts seconds and is converted to milliseconds, so 1,000
                        // becomes a Timestamp of 1,000,000 ms.
                        analyticsParamsMap.putIfExists("cfc_content_date", ScreenTracker.retrieveAnalyticsValue(it.card?.date ?: it.info.playlist.firstOrNull()?.let { playlistItem -> playlistItem.pubdate?.let { pubdate -> Timestamp(TimeUnit.SECONDS.toMillis(pubdate.toLong())) } }))
                        analyticsParamsMap.putIfExists("cfc_page_finding_method", getFindingMethod(configuration, boxsetTitle))
                        val userInfo = userSettings.userInfo
                        analyticsParamsMap.putString("cfc_login_status", userInfo.loggedInStatus)
                        analyticsParamsMap.putIfExists("cfc_login_method", userInfo?.authMethod)
                        analyticsParamsMap.putIfExists("cfc_login_social", userInfo?.authSocial)

                        Pair(id, analyticsParamsMap)
                    }
                }?.toMap() ?: emptyMap()
            ))

        // Runs only when nothing is selected yet, so a feed refresh never overrides the user's
        // choice. A non-empty configured id wins, then the first wrapped video with a non-empty
        // id. When there is neither, nothing is emitted and nothing plays.
        if (!selectedVideoSubject.hasValue()) {
            // Select first video in a boxset (if not already select)
            val videoId = configuration.videoId.takeIf { !it.isNullOrEmpty() }
                ?: data.videos.firstOrNull { !it.videoItem.videoId.isNullOrEmpty() }?.videoItem?.videoId
            videoId?.let { selectedVideoSubject.onNext(it) }
        }

        // Tracks the screen once, the first time data arrives.
        if (!isTracked) {
            isTracked = true
            analytics.track(
                ScreenTracker.State.WATCH_BOXSET_VIDEO_DETAILS,
                data.boxsetTitle,
                configuration.findingMethod
                    ?.let { mapOf("cfcData.pageInfo.findingMethod" to it.handleUrlTemplate("title" to data.boxsetTitle)) }
                    .orEmpty()
            )
        }

        // distinctUntilChanged in attachView drops an equal configuration, so the player is not
        // rebuilt on every refresh.
        playlistSubject.onNext(data.playerConfiguration)

        view?.run {
            setTitle(data.boxsetTitle)
            setTabs(tabs.values.toList())
            // Looks up the configured tab id by its index among the map keys, in the same order as
            // the values passed to setTabs. Index 0 and -1 (not found) are both skipped.
            configuration.tabId
                ?.let { id -> tabs.keys.toList().indexOfFirst { it.id == id } }
                ?.takeIf { it > 0 }
                ?.let { selectTab(it) }
            showSharing(true)
        }
    }

    /**
     * Sharing is hidden on error and shown again by the next successful onData.
     */
    override fun onError(error: Throwable) {
        super.onError(error)
        view?.showSharing(false)
    }

    override fun onMapData(data: BoxsetInfo): Observable<MappedBoxsetVideoInfo> {
        val boxsetTitle = data.boxset.title

        val boxsetVideoItemWrappers = data.videos
            .toBoxsetVideoItemWrappers(configuration.videoId)

        val videoInfos = data.videos
            .map(BoxsetVideoItem::info)

        val titles = data.videos
            .mapNotNull { item ->
                val title = item.card?.title ?: item.info.title
                // The id comes from the card, or else from the first playlist item's mediaid.
                // Items with neither are dropped, so titles can be shorter than videoInfos.
                val id = item.card?.videoId ?: item.info.playlist.firstOrNull()?.mediaid

                id?.let {
                    VideoAnalyticsHandler.Title(
                        videoId = it,
                        title = title
                    )
                }
            }

        val playerConfiguration = PlayerConfiguration(videoInfos, titles)
        return Observable.just(MappedBoxsetVideoInfo(boxsetTitle, boxsetVideoItemWrappers, playerConfiguration))
    }

    override fun onShareClick() {
        // Does nothing when the feed has no cached value or no item matches the selected id.
        val cached = feed.cached(false)
        cached?.let { info ->
            val selectedVideoId = selectedVideoSubject.value
            val contentPath = info.boxset.contentPath

            val videoItem = info.videos
                .firstOrNull { item ->
                    item.card?.videoId == selectedVideoId ||
                        item.info.playlist.firstOrNull { it.mediaid == selectedVideoId } != null
                }

            if (videoItem != null) {
                // Strips every "//" from the scheme-specific part of the configuration's URI,
                // which leaves the deep-link path without its leading slashes.
                val url = Configuration(contentPath, selectedVideoId).uri.schemeSpecificPart
                    .replace("//", "")
                val itemTitle = videoItem.card?.title ?: videoItem.info.title
                val itemDescription = videoItem.card?.description ?: videoItem.info.description.orEmpty()
                // The card image comes first, then the first playlist image converted. When there
                // is neither, no link is generated.
                val imageObject = videoItem.card?.image
                    ?: videoItem.info.playlist.firstOrNull()?.image?.convertOneSiteImageToImageObject()

                if (imageObject != null) {
                    // The link is generated on the io scheduler and handled on the main thread.
                    // There the share event is tracked before the share sheet opens.
                    shareLinkGenerator.generateSharingUrl(
                        title = resources.getString(R.string.share_link_text, itemTitle),
                        description = itemDescription,
                        imageModel = imageObject,
                        deeplinkPath = url
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { link ->
                                val contentId = selectedVideoId ?: resources.getString(R.string.analytics_na)
                                val shareEvent = ShareEvent.ShareEventBuilder()
                                shareEvent.section("watch")
                                shareEvent.sectionL1("videos")
                                shareEvent.sectionL2("video details - boxset")
                                shareEvent.contentId(contentId)
                                shareEvent.contentName(itemTitle)
                                shareEvent.sharingUrl(link)
                                getFindingMethod(configuration, itemTitle)?.let { shareEvent.pageFindingMethod(it) }
                                userEngagementAnalytics.trackEvent(shareEvent.build())
                                sharingManager.share(
                                    link,
                                    resources.getString(R.string.share_link_text, itemTitle),
                                    null
                                )
                            },
                            { error -> Timber.e(error) }
                        )
                        .addTo(disposables)
                }
            }
        }
    }

    private fun onCastingStopped() {
    }

    fun selectTab(position: Int) {
        // Only records the tab id in the configuration, without telling the view. The position
        // indexes the map keys, and a position outside them throws IndexOutOfBoundsException.
        configuration = configuration.copy(tabId = tabs.keys.toList()[position].id)
    }

    fun setVideoMediaId(mediaId: String) {
        // An id equal to the current one is ignored by distinctUntilChanged in attachView.
        selectedVideoSubject.onNext(mediaId)
    }
}
