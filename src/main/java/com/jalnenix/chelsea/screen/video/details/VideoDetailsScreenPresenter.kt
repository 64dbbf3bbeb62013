/*
 * Presents one video page: it loads the page feed for the content path, joins it with the
 * comment-conversation info for the same path, and drives the view's title, comments button,
 * casting button, related videos, sharing and one-time page analytics. Playback runs through a
 * gate: ensureRegistrationAndGetVideoData checks the card's subscription and registration flags
 * and fetches media info into videoInfoSubject, while onPlayClick pushes true into playSubject.
 * attachView combines the two streams, so the player is configured on each media-info emission and
 * playVideo runs only while the latest play signal is true. Opening the page can autoplay once
 * after the screen is resumed, and attachView/detachView register and remove the navigation hook,
 * cast listener and subscriptions.
 */
package com.jalnenix.chelsea.screen.video.details

import android.content.res.Resources
import androidx.lifecycle.Lifecycle
import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.braze.BrazeEvent
import co.ix.analytics.userengagement.CommentsClicked
import co.ix.analytics.userengagement.EngagementAnalyticsParams
import co.ix.analytics.userengagement.ExitLinkClick
import co.ix.analytics.userengagement.FacebookEvent
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.ShareEvent
import co.ix.analytics.userengagement.SwimlaneClick
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.analytics.userengagement.mapper.AnalyticsParamsMapper
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.models.GigyaCommentType
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.repository.base.Response
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter
import co.ix.chelsea.sharing.SharingManager
import com.chelseafc.the5thstand.R
import com.google.android.gms.cast.framework.Session
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.ads.VideoAdsManager
import com.jalnenix.chelsea.analytics.AnalyticsAction
import com.jalnenix.chelsea.analytics.ScreenStateParams
import com.jalnenix.chelsea.analytics.video.CastingSessionsVideoAnalyticsHandler
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.cast.CastableVideoView
import com.jalnenix.chelsea.cast.CastingListener
import com.jalnenix.chelsea.cast.CastingManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.delegate.swimlane.SwimlaneVideoItem
import com.jalnenix.chelsea.interactor.comments.CommentsInteractor
import com.jalnenix.chelsea.model.VideoItem
import com.jalnenix.chelsea.navigation.AppUriRouter
import com.jalnenix.chelsea.navigation.upback.UpBackNavigationHook
import com.jalnenix.chelsea.screen.comments.configuration.AnalyticsData
import com.jalnenix.chelsea.screen.comments.configuration.CommentsConfiguration
import com.jalnenix.chelsea.screen.swipe.ExternalScreenController
import com.jalnenix.chelsea.screen.video.MediaInfoCreator
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.common.base.mvp.RestorablePresenter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.swagger.client.model.CommentConversation
import io.swagger.client.model.GetConversationInfo
import io.swagger.client.model.Page
import io.swagger.client.model.VideoCard
import kotlin.Pair
import timber.log.Timber
import com.jalnenix.chelsea.ext.handleUrlTemplate
import com.jalnenix.chelsea.model.getSwimlaneAnalyticsParams
import com.jalnenix.chelsea.model.navigateContentCard
import com.jalnenix.chelsea.model.analyticsContentCategory
import com.jalnenix.chelsea.model.analyticsContentSubCategory
import com.jalnenix.chelsea.model.analyticsContentType
import com.jalnenix.chelsea.model.analyticsSponsor
import com.jalnenix.chelsea.model.authorName
import com.jalnenix.chelsea.model.getPlayerAuthorizedMode
import com.jalnenix.chelsea.model.getTagsString
import com.jalnenix.chelsea.model.showSubscriptionRequiredDialog
import co.ix.chelsea.auth.gigya.loggedInStatus

/**
 * The two interactors are plain constructor parameters, not fields: they are used only to build
 * feed and conversationInfoFeed below.
 */
class VideoDetailsScreenPresenter(
    private val configuration: VideoDetailsScreenContract.Configuration,
    interactor: ContentInteractor,
    commentsInteractor: CommentsInteractor,
    private val router: AppUriRouter,
    private val screenTracker: ScreenTracker,
    private val brazeAnalytics: BrazeAnalytics,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val authManager: AuthManager,
    private val dialogFactory: DialogsFactory,
    private val resources: Resources,
    private val sharingManager: SharingManager,
    private val videoAdsManager: VideoAdsManager,
    private val videoPlayerConfiguration: VideoPlayerConfiguration,
    private val mediaInfoCreator: MediaInfoCreator,
    private val castingManager: CastingManager,
    private val debuggableSettings: DebuggableSettings,
    private val userSettings: UserSettings,
    private val analyticsParamsMapper: AnalyticsParamsMapper,
    private val externalScreenController: ExternalScreenController
) : SingleFeedPresenter<VideoDetailsScreenContract.View, Page, Pair<Page, CommentConversation?>>(),
    VideoDetailsScreenContract.Presenter, RestorablePresenter by RestorablePresenter() {

    /**
     * Sharing, comments navigation, the play gate and getVideoAnalyticsParams all read this feed's
     * cached page, so when no page is cached they do nothing or fill their fields with nulls.
     */
    override val feed: CachedFeed<Page> = interactor.page.get(configuration.contentPath)

    /**
     * Uses the same MEDIA stream id, built from the content path, that onCommentsClicked passes to
     * the comments screen, so the count shown here and the opened screen refer to one
     * conversation.
     */
    private val conversationInfoFeed = commentsInteractor.conversationInfo(
        GigyaCommentType.MEDIA.buildStreamId(configuration.contentPath)
    )

    /**
     * Seeded with the cached conversation info when there is one, otherwise with an empty
     * Response, so combineLatest in onMapResponse can emit a page at once instead of waiting for
     * the network.
     */
    private val streamInfoSubject = BehaviorSubject.createDefault<Response<GetConversationInfo>>(
        conversationInfoFeed.cached(true)?.let { Response(it) } ?: Response(null)
    )

    /**
     * Holds the fetched media info. hasValue() serves as the "already loaded" check for
     * canShowCastDialog, onCastButtonClick and both fetch paths, which skip fetching once it is
     * set. As a BehaviorSubject it replays the stored value after a re-attach, so the player is
     * configured again.
     */
    private val videoInfoSubject = BehaviorSubject.create<VideoDetailsScreenContract.PlayerData>()

    /**
     * attachView pushes false on every attach, so combineLatest has a play value and a fresh
     * attach never starts playback by itself. A PublishSubject does not replay an earlier true.
     */
    private val playSubject = PublishSubject.create<Boolean>()

    /**
     * Set only by the open-time autoplay path in onData and never reset here. It is read when
     * media info arrives, to mark the analytics config as autoplay.
     */
    private var autoplayStarted = false

    /**
     * Limits page analytics in onData to the first page that carries a video card. Unlike
     * videoOnOpenStarted, it lives only as long as this presenter instance and is not part of the
     * restorable state.
     */
    private var tracked = false

    // kept in the restorable state so the video is started on open only once
    private var videoOnOpenStarted by state.default(false)

    /**
     * Both hooks only hide the comments button when the user leaves by up or back, and both return
     * false.
     */
    private val upBackNavigationHook = object : UpBackNavigationHook {
        override fun onUp(): Boolean {
            view?.showCommentsFab(false)
            return false
        }

        override fun onBack(): Boolean {
            view?.showCommentsFab(false)
            return false
        }
    }

    /**
     * Gives casting the current view, which is null while detached, and hides the in-page player
     * when a cast session ends, before the base handling runs.
     */
    private val sessionListener: CastingListener = object : CastingListener() {
        override fun getCastableVideoView(): CastableVideoView? {
            return view
        }

        override fun onSessionEnded(session: Session?, i: Int) {
            view?.setPlayerVisible(false)
            super.onSessionEnded(session, i)
        }
    }

    /**
     * The cached page is dropped before the base attach, then the hook and the cast listener are
     * registered; detachView removes both.
     */
    override fun attachView(view: VideoDetailsScreenContract.View) {
        feed.cachedValue = null
        super.attachView(view)
        router.addUpBackNavigationHook(upBackNavigationHook)
        castingManager.sessionManager?.addSessionManagerListener(sessionListener)
        // Gives the combined stream below an initial false, so media info alone configures the
        // player without playing it.
        playSubject.onNext(false)
        // The doOnNext side effects run on every media-info emission, before the filter, so the
        // player is set up even when no play was requested.
        Observables.combineLatest(videoInfoSubject.doOnNext { data ->
            val autoPlay =
                ((data.videoCard.requiresSubscription != true && data.videoCard.requiresRegistration != true) || (data.videoCard.requiresRegistration == true && authManager.isAuthorised)) && autoplayStarted
            // autoPlay is true only if autoplayStarted and the card is free (neither flag true) or
            // needs registration with a signed-in user. Examples: a free card opened by autoplay
            // gives true; a registration-only card with a signed-out user gives false; a
            // subscription-only card gives false.
            view.setupAnalytics(
                CastingSessionsVideoAnalyticsHandler.Config(
                    autoPlay, boxsetData = null, section = "watch",
                    sectionL1 = "videos", sectionL2 = "video details",
                    additionalParams = mapOf(data.videoCard.videoId.orEmpty() to getVideoAnalyticsParams(data.videoCard, autoPlay))
                )
            )
            // The authorized mode in PlayerData is null unless the extraPaywallAnalytics debug
            // setting was on when the media info was fetched.
            view.configurePlayer(
                data.videoInfo, videoPlayerConfiguration,
                data.playerAuthorizedMode, data.title
            )
        }, playSubject).filter {
            // combineLatest keeps the latest value of each source. So a true pushed by onPlayClick
            // before the media fetch finishes still fires playVideo once the info arrives: the
            // pair (info, true) passes the filter.
            it.second
        }.subscribe({
            view.playVideo()
        }, { Timber.e(it) }).disposeOnDetach()

        // Errors are turned into a Response carrying the error, so this subscription does not end
        // on failure and onMapResponse still gets a value. The fetch runs on the io scheduler and
        // results are delivered on the main thread.
        conversationInfoFeed.observe()
            .onErrorReturn { Response(null, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                streamInfoSubject.onNext(it)
            }, { Timber.e(it) }).disposeOnDetach()
    }

    /**
     * The cast dialog is allowed only once media info has been fetched.
     */
    override fun canShowCastDialog(): Boolean {
        return videoInfoSubject.hasValue()
    }

    /**
     * Clears the view reference and every subscription added through disposeOnDetach, including
     * pending doOnResume actions and in-flight media fetches. It then removes the hook and
     * listener and ends the cast session on every detach.
     */
    override fun detachView(view: VideoDetailsScreenContract.View) {
        viewReference.clear()
        disposables.clear()
        router.removeUpBackNavigationHook(upBackNavigationHook)
        castingManager.sessionManager?.removeSessionManagerListener(sessionListener)
        castingManager.endSession()
    }

    /**
     * shouldLoadVideo is read before the gate runs. The chooser is shown, after the screen is
     * resumed, only if media info was missing at click time. Subscription-only cards never reach
     * stateAction, so they get the dialog path and no chooser.
     */
    override fun onCastButtonClick() {
        val shouldLoadVideo = !videoInfoSubject.hasValue()
        ensureRegistrationAndGetVideoData {
            if (shouldLoadVideo) {
                doOnResume {
                    view?.showChromecastChooserDialog()
                }
            }
        }
    }

    /**
     * isOriginal decides whether the comments screen opens with the keyboard. Without a cached
     * page the analytics names and title are null, but navigation still happens with the stream
     * id.
     */
    override fun onCommentsClicked(isOriginal: Boolean) {
        userEngagementAnalytics.trackEvent(
            CommentsClicked(
                section = "watch", sectionL1 = "videos",
                sectionL2 = "video details"
            )
        )
        val data = feed.cached(false)
        val video = data?.content?.video
        val commentsData = AnalyticsData(
            section = "watch", sectionL1 = "videos",
            sectionL2 = "comments",
            contentName = data?.title,
            contentId = data?.id,
            contentCategory = data?.analyticsContentCategory,
            contentSubcategory = data?.analyticsContentSubCategory,
            contentType = data?.analyticsContentType,
            analyticsTitle = video?.title ?: video?.videoId
        )
        val config = CommentsConfiguration(
            GigyaCommentType.MEDIA.buildStreamId(
                configuration.contentPath
            ),
            feed.cached(false)?.title, openKeyboard = isOriginal,
            analyticsData = commentsData
        )
        router.navigate(config)
    }

    /**
     * Runs only if the gate calls back: subscription-only cards show the subscription dialog and
     * never emit play. Only the three listed content types produce a Braze play event.
     */
    override fun onPlayClick() {
        ensureRegistrationAndGetVideoData {
            playSubject.onNext(true)
            when (val type = it.contentType) {
                "Highlights",
                "Originals",
                "Boxsets" -> brazeAnalytics.trackEvent(
                    BrazeEvent.VideoPlayed(type)
                )
                else -> {
                    // no analytics by default
                }
            }
        }
    }

    /**
     * Each time the page stream is mapped, the conversation info is dropped from cache and
     * refreshed, so the comment count is re-fetched alongside the page. The error field is a
     * CompositeException of both errors. Example: page loaded and conversation failed gives (page
     * to null) with that error; no page gives null data.
     */
    override fun onMapResponse(feedObservable: Observable<Response<Page>>): Observable<Response<Pair<Page, CommentConversation?>>> {
        conversationInfoFeed.cachedValue = null
        conversationInfoFeed.refresh()
        return Observable.combineLatest(
            feedObservable, streamInfoSubject.distinctUntilChanged(),
            BiFunction<Response<Page>, Response<GetConversationInfo>, Response<Pair<Page, CommentConversation?>>> { t1, t2 ->
                t1.data?.let {
                    Response(
                        it to t2.data?.conversation,
                        CompositeException(t1.error, t2.error)
                    )
                } ?: Response(null, CompositeException(t1.error, t2.error))
            }
        )
    }

    /**
     * Publish date is shown unless the video sets showPublishDate to false, and it defaults to
     * true when there is no video. The comments button appears only when commenting is enabled and
     * conversation data exists.
     */
    override fun onData(data: Pair<Page, CommentConversation?>) {
        view?.onLoaded()
        val showPublishDate = data.first.content?.video?.showPublishDate ?: true
        val apiData = data.second
        if (data.first.isCommentingEnabled == true)
            view?.setCommentsInfo(apiData?.commentCount, showPublishDate).also {
                view?.showCommentsFab(apiData != null)
            }
        else {
            view?.setCommentsInfo(null, showPublishDate)
            view?.showCommentsFab(false)
        }
        data.first.content?.video?.let {
            // Gives the ad manager the card's content type and tags before any playback, so later
            // ad requests can use them.
            videoAdsManager.setAdditionalParameters(false, it.contentType, it.getTagsString())
            val title = it.title
            if (title != null) {
                externalScreenController.updatePageTitle(configuration.contentPath, title)
                view?.setTitle(title)
            }
            view?.setVideoCard(it, showPublishDate)
            // The outer check avoids scheduling. The inner check stops several scheduled actions
            // from each autoplaying when onData fires more than once before resume. The flag is
            // set even when the card is not eligible, so a registration-only card opened while
            // signed out never retries autoplay.
            if (!videoOnOpenStarted) {
                doOnResume {
                    if (!videoOnOpenStarted) {
                        videoOnOpenStarted = true
                        if ((it.requiresSubscription != true && it.requiresRegistration != true) || (it.requiresRegistration == true && authManager.isAuthorised)) {
                            autoplayStarted = true
                            // Goes through the same gate as a user tap, so media info is fetched
                            // and play is pushed, and autoplayStarted marks that playback as
                            // autoplay in the analytics.
                            onPlayClick()
                        }
                    }
                }
            }
            // Page tags are collected only from values that exist, apart from the content id, and
            // the title falls back to the "n/a" string resource.
            if (!tracked) {
                tracked = true
                val tags = mutableListOf<Pair<String, String>>()
                val id = data.first.id
                tags.add("cfcData.pageInfo.contentId" to id)
                tags.add(
                    "cfcData.pageInfo.contentTitle" to (it.title ?: resources.getString(R.string.analytics_na))
                )
                // The finding-method template gets the video title substituted for "title", or an
                // empty string when the video has no title.
                configuration.findingMethod?.let { findingMethodTemplate ->
                    tags.add("cfcData.pageInfo.findingMethod" to findingMethodTemplate.handleUrlTemplate("title" to (it.title
                        ?: "")))
                }
                ScreenTracker.retrieveAnalyticsValue(it.date)?.let { date ->
                    tags.add("cfcData.pageInfo.contentPublishDate" to date)
                }
                data.first.analyticsContentType?.let { contentType ->
                    tags.add("cfcData.pageInfo.contentType" to contentType)
                }
                data.first.analyticsContentCategory?.let { category ->
                    tags.add("cfcData.pageInfo.contentCategory" to category)
                }
                data.first.analytics?.contentSubCategory?.let { subCategory ->
                    tags.add("cfcData.pageInfo.contentSubCategory" to subCategory)
                }
                data.first.analyticsSponsor?.let { sponsor ->
                    tags.add("cfcData.pageInfo.sponsorName" to sponsor)
                }
                // The author tag joins trimmed first and last names. A first name alone gives that
                // name followed by a space; two blank names add no tag.
                val author = data.first.author
                if (author != null) {
                    val sb = StringBuilder()
                    if (!author.firstName.isNullOrBlank()) {
                        sb.append("${author.firstName!!.trim()} ")
                    }
                    if (!author.lastName.isNullOrBlank()) {
                        sb.append(author.lastName!!.trim())
                    }
                    if (sb.isNotEmpty()) {
                        tags.add("cfcData.pageInfo.author" to sb.toString())
                    }
                }
                // autoplay is passed as null here, so these params carry no cfc_autoplay key; date
                // and section keys are added on top.
                val videoParams = getVideoAnalyticsParams(it, null)
                videoParams.putIfExists("cfc_content_date", ScreenTracker.retrieveAnalyticsValue(it.date))
                videoParams.putString("cfc_section", "watch")
                videoParams.putString("cfc_section_l1", "videos")
                videoParams.putString("cfc_section_l2", "video details")
                AnalyticsAction(
                    ScreenStateParams(
                        ScreenTracker.State.WATCH_VIDEO_DETAIL,
                        tags.toMap(), it.title ?: it.videoId, videoParams
                    )
                ).let { definedScreenParams ->
                    if (!externalScreenController.delegateDeferredPageAnalyticsAction(configuration.contentPath, definedScreenParams, videoParams)) {
                        definedScreenParams.executeWith(
                            screenTracker,
                            userEngagementAnalytics,
                            brazeAnalytics,
                            analyticsParamsMapper
                        )
                    }
                }
            }
            // forceEnableCasting alone makes the button visible; otherwise both the casting
            // manager and the card must allow casting, and a missing card flag counts as false.
            var castingEnabled =
                debuggableSettings.forceEnableCasting || castingManager.isCastingEnabled()
                        && (it.isCastingEnabled ?: false)
            view?.setCastingButtonVisible(castingEnabled)
            data.first.content?.relatedVideos?.let { videoList ->
                view?.setRelatedVideos(videoList)
            }
            // The share action is offered only for a non-empty mobile sharing URL, matching the
            // check onShareClick relies on.
            view?.showSharing(!(data.first.mobileSharingUrl.isNullOrEmpty()))
        } ?: run {
            // With no video card the page shows its no-data state and hides casting.
            view?.onNoData()
            view?.setCastingButtonVisible(false)
        }
    }

    /**
     * Needs both a cached page and a sharing URL. The share analytics event is sent only when the
     * page has a video card, but the share sheet opens either way. Its text uses the page title,
     * or the configuration label when the title is missing.
     */
    override fun onShareClick() {
        feed.cached(false)?.let { data ->
            data.mobileSharingUrl?.let {
                val placeholder = data.title ?: configuration.label
                data.content?.video?.let { video ->
                    val contentName = video.title ?: resources.getString(R.string.analytics_na)
                    val builder = ShareEvent.ShareEventBuilder()
                    builder.section("watch")
                    builder.sectionL1("videos")
                    builder.sectionL2("video details")
                    builder.contentId(data.id)
                    builder.contentName(contentName)
                    builder.sharingUrl(it)
                    data.analyticsContentCategory?.let { category ->
                        builder.contentCategory(category)
                    }
                    data.analyticsContentSubCategory?.let { subCategory ->
                        builder.contentSubcategory(subCategory)
                    }
                    data.analyticsContentType?.let { contentType ->
                        builder.contentType(contentType)
                    }
                    getFindingMethod(configuration, contentName)?.let { findingMethod ->
                        builder.pageFindingMethod(findingMethod)
                    }
                    userEngagementAnalytics.trackEvent(builder.build())
                }
                sharingManager.share(
                    it, resources.getString(R.string.share_link_text, placeholder),
                    null
                )
            }
        }
    }

    /**
     * Only plain video-list swimlanes react. The cast session is ended before leaving, and pos is
     * -1 when the clicked video is not found in the list.
     */
    override fun onSwimlaneVideoItemClick(video: VideoItem, item: SwimlaneVideoItem) {
        when (item) {
            is SwimlaneVideoItem.VideoList -> {
                video.card?.let {
                    castingManager.endSession()
                    val pos = item.videos.indexOfFirst { card -> card.video == video }
                    userEngagementAnalytics.trackEvent(
                        SwimlaneClick(
                            "watch", "videos", "video details",
                            getSwimlaneAnalyticsParams(
                                "Video",
                                pos,
                                video.videoId,
                                video.title,
                                item.title,
                                "Video Details"
                            )
                        )
                    )
                    router.navigateContentCard(
                        it, dialogFactory, authManager,
                        resources.getString(R.string.video_login_message)
                    )
                }
            }
            else -> {
                // no action for other swimlanes
            }
        }
    }

    /**
     * Chooses a branch from the cached video card and does nothing without one. Subscription-only
     * cards show the subscription dialog and skip the fetch and the callback. Registration cards
     * run the fetch and the callback inside ensureAuthorised's action. Other cards run them at
     * once. The callback runs before the media info arrives, which is why playback waits on
     * combineLatest in attachView.
     */
    private fun ensureRegistrationAndGetVideoData(stateAction: (VideoCard) -> Unit) {
        feed.cached(false)?.content?.video?.let { card ->
            val messageRegistration = resources.getString(R.string.video_login_message)
            // Given to the subscription dialog so that following its link records an exit-link
            // event with the URL as cfc_exit_link.
            val sendLink: ((String) -> Unit) = {
                val params = EngagementAnalyticsParams()
                params.putString("cfc_exit_link", it)
                userEngagementAnalytics.trackEvent(
                    ExitLinkClick(
                        "watch", "videos",
                        "video details", params = params
                    )
                )
            }
            // Set only in the registration branch, so that the ensureAuthorised subscription ends
            // on detach.
            var disposable: Disposable? = null
            val requiresSubscription = card.requiresSubscription
            when {
                requiresSubscription == true -> {
                    showSubscriptionRequiredDialog(
                        dialogFactory, authManager, router, card.mobileTargetUrl, messageRegistration,
                        sendLink
                    )
                }

                card.requiresRegistration == true -> {
                    disposable = authManager.ensureAuthorised(
                        message = messageRegistration,
                        action = {
                            card.videoId?.let { safeVideoId ->
                                if (!videoInfoSubject.hasValue()) {
                                    mediaInfoCreator.getMediaInfo(
                                        safeVideoId,
                                        card.bucket
                                    )
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({
                                            videoInfoSubject.onNext(
                                                VideoDetailsScreenContract.PlayerData(
                                                    it, if (debuggableSettings.extraPaywallAnalytics) card.getPlayerAuthorizedMode() else null,
                                                    card.title, card
                                                )
                                            )
                                        }, {
                                            Timber.e(it)
                                        }).disposeOnDetach()
                                }
                            }
                            stateAction(card)
                        })
                }

                else -> {
                    card.videoId?.let { safeVideoId ->
                        if (!videoInfoSubject.hasValue()) {
                            mediaInfoCreator.getMediaInfo(safeVideoId, card.bucket)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    videoInfoSubject.onNext(
                                        VideoDetailsScreenContract.PlayerData(
                                            it, if (debuggableSettings.extraPaywallAnalytics) card.getPlayerAuthorizedMode() else null,
                                            card.title, card
                                        )
                                    )
                                }, {
                                    Timber.e(it)
                                }).disposeOnDetach()
                        }
                    }
                    stateAction(card)
                }
            }
            disposable?.disposeOnDetach()
        }
    }

    /**
     * Adds to the base presenter's disposables, which detachView clears.
     */
    private fun Disposable.disposeOnDetach() {
        disposables.add(this)
    }

    /**
     * The one-item Single is composed through lifecycleManager for the RESUMED state, so the
     * action is tied to the screen being resumed. It is registered with disposeOnDetach, so
     * detachView's clear also covers it.
     */
    private fun doOnResume(action: () -> Unit) {
        Single.just(Unit).compose(lifecycleManager.subscribeSingleWhile(Lifecycle.State.RESUMED))
            .subscribe({
                action()
            }, { Timber.e(it) }).disposeOnDetach()
    }

    /**
     * Runs on every playing callback: it shows the player and sends the Facebook event each time.
     */
    override fun onVideoPlaying() {
        view?.setPlayerVisible(true)
        userEngagementAnalytics.trackEvent(FacebookEvent("fb_mobile_achievement_unlocked"))
    }

    /**
     * Returns null when the configuration has no finding-method template; a null title becomes an
     * empty string in the template.
     */
    fun getFindingMethod(
        configuration: VideoDetailsScreenContract.Configuration,
        title: String?
    ): String? {
        return configuration.findingMethod?.handleUrlTemplate("title" to (title ?: ""))
    }

    /**
     * Combines card and page values. cfc_autoplay is added only for a non-null flag: attachView
     * passes the computed flag and onData passes null. Page fields come from the cached page and
     * are null-backed when none is cached. The stream type is fixed to "VOD".
     */
    fun getVideoAnalyticsParams(
        videoCard: VideoCard,
        autoplay: Boolean?
    ): EngagementAnalyticsParams {
        val result = EngagementAnalyticsParams()
        val data = feed.cached(false)
        result.putIfExists("cfc_video_name", videoCard.title)
        autoplay?.let {
            result.putBoolean("cfc_autoplay", it)
        }

        result.putIfExists("cfc_content_id", data?.id)
        result.putIfExists("cfc_stream_type", "VOD")
        result.putIfExists("cfc_content_type", data?.analyticsContentType)
        result.putIfExists("cfc_content_name", data?.title)
        result.putIfExists("cfc_content_author", data?.authorName)
        result.putIfExists("cfc_content_date", ScreenTracker.retrieveAnalyticsValue(data?.publishDate))
        result.putIfExists("cfc_content_category", data?.analyticsContentCategory)
        result.putIfExists("cfc_content_subcategory", data?.analyticsContentSubCategory)
        result.putIfExists("cfc_sponsor_name", data?.analyticsSponsor)
        result.putIfExists("cfc_page_finding_method", getFindingMethod(configuration, videoCard.title))

        val userInfo = userSettings.userInfo
        // Login status is written with putString, and the method and social fields are added from
        // the same user info.
        result.putString("cfc_login_status", userInfo.loggedInStatus)
        result.putIfExists("cfc_login_method", userInfo?.authMethod)
        result.putIfExists("cfc_login_social", userInfo?.authSocial)
        return result
    }
}
