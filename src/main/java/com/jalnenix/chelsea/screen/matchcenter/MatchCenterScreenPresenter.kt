/*
 * Presenter for the match centre screen of a single match. It polls a cached live feed of
 * MatchSummary at an interval set in the bootstrap and turns each summary into a live-stream
 * status, analytics section values, a tab set and a starting tab, then pushes a wrapped summary to
 * the view. attachView must run first: it starts the auto check-in, merges live check-in counts
 * into that wrapper, sets up chat and the video player, and registers a cast listener. detachView
 * undoes chat, alerts and casting. The live-stream state lives in liveStreamStatus, which play,
 * close, retry, error and cast actions read and replace, working with the
 * LiveStreamVideoPresenterDelegate.
 */
package com.jalnenix.chelsea.screen.matchcenter

import android.content.res.Resources
import android.os.Bundle

import androidx.lifecycle.Lifecycle

import co.ix.analytics.userengagement.CommentButtonClickEvent
import co.ix.analytics.userengagement.FirebaseScreenViewEvent
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.analytics.userengagement.sectionL1
import co.ix.analytics.userengagement.sectionL2
import co.ix.analytics.userengagement.sectionL3
import co.ix.analytics.userengagement.mapper.AnalyticsParamsMapper
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.loggedInStatus
import co.ix.chelsea.repository.base.CachedLiveFeed
import co.ix.chelsea.repository.base.Response
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter

import com.chelseafc.the5thstand.R
import com.google.android.gms.cast.framework.Session
import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.cast.CastableVideoView
import com.jalnenix.chelsea.cast.CastingListener
import com.jalnenix.chelsea.cast.CastingManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.interactor.CheckInInteractor
import com.jalnenix.chelsea.interactor.SportInteractor
import com.jalnenix.chelsea.interactor.chat.ChatAlertsManager
import com.jalnenix.chelsea.interactor.chat.ChatRoomInteractor
import com.jalnenix.chelsea.model.MatchSummary
import com.jalnenix.chelsea.screen.comments.configuration.AnalyticsData
import com.jalnenix.chelsea.screen.matchcenter.tabs.chat.ChatTabFragment
import com.jalnenix.chelsea.screen.matchcenter.tabs.commentary.CommentaryTabFragment
import com.jalnenix.chelsea.screen.matchcenter.tabs.commentsoverlay.CommentsOverlayConfiguration
import com.jalnenix.chelsea.screen.matchcenter.tabs.lineups.LineupsTabFragment
import com.jalnenix.chelsea.screen.matchcenter.tabs.media.MediaTabFragment
import com.jalnenix.chelsea.screen.matchcenter.tabs.stats.StatisticsTabFragment
import com.jalnenix.chelsea.view.video.ChelseaPlayerState
import com.jalnenix.common.base.activity.tabs.DefaultTabInfo
import com.jalnenix.common.base.activity.tabs.TabInfo
import com.jalnenix.common.base.mvp.Configurable
import com.jalnenix.common.base.mvp.RestorablePresenter
import com.jalnenix.common.base.mvp.RestorablePresenterDelegate

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.Fixture
import io.swagger.client.model.FixtureFinal
import io.swagger.client.model.FixtureLive
import io.swagger.client.model.FixtureState
import io.swagger.client.model.FixtureUpcoming
import io.swagger.client.model.MatchCentreLiveStreamAnnouncementModule
import io.swagger.client.model.MatchCentreLiveStreamVideoModule
import io.swagger.client.model.MatchCheckIn
import io.swagger.client.model.MultilangBootstrap
import io.swagger.client.model.TeamConfig

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import timber.log.Timber
import com.jalnenix.chelsea.ext.handleUrlTemplate
import com.jalnenix.chelsea.model.isChelsea
import com.jalnenix.chelsea.model.getAnalyticsTeamType
import com.jalnenix.chelsea.ext.handleLangTemplate

/**
 * Presenter behind MatchCenterScreenContract. It keeps the last fixture, the tab map, the tracked
 * tab and the live-stream status across feed emissions and user actions. It holds check-in counts
 * in a holder so that counts arriving before or after a summary can both reach the view.
 */
@Suppress("TooManyFunctions")
class MatchCenterScreenPresenter(
    sportInteractor: SportInteractor,
    configuration: MatchCenterScreenContract.Configuration,
    private val resources: Resources,
    private val bootstrap: MultilangBootstrap,
    private val checkInInteractor: CheckInInteractor,
    private val chatInteractor: ChatRoomInteractor,
    private val authManager: AuthManager,
    private val lang: String,
    private val teamConfigs: List<@JvmSuppressWildcards TeamConfig>,
    private val analytics: ScreenTracker,
    private val castingManager: CastingManager,
    private val chatAlertsManager: ChatAlertsManager,
    private val userSettings: UserSettings,
    private val chatRoomId: String,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val matchAnalyticsValuesProvider: MatchAnalyticsValuesProvider,
    private val liveStreamVideoPresenterDelegate: LiveStreamVideoPresenterDelegate,
    private val analyticsParamsMapper: AnalyticsParamsMapper,
    private val debuggableSettings: DebuggableSettings
) : SingleFeedPresenter<MatchCenterScreenContract.View, MatchSummary, MatchSummary>(),
    MatchCenterScreenContract.Presenter,
    RestorablePresenter by RestorablePresenterDelegate(),
    Configurable<MatchCenterScreenContract.Configuration> {

    /**
     * The feed is picked once by the match id of the first configuration. Later copies of
     * configuration change only tabId, so the feed always follows the same match.
     */
    override val feed: CachedLiveFeed<MatchSummary> =
        sportInteractor.scoreboard.get(configuration.matchId)

    /**
     * Readable from outside but replaced only here. onData replaces it when it consumes the
     * "livestream" autoplay tab id, and onTabSelected replaces it to remember the selected tab.
     */
    override var configuration = configuration
        get() = field
        private set(value) {
            field = value
        }

    /**
     * Null until the first onData. onData uses this to tell the first emission apart (emptyData),
     * and tab analytics and the comments overlay read the match from it.
     */
    private var fixture: Fixture? = null
    /**
     * The last tab for which screen analytics was sent. A repeated selection of the same tab
     * therefore neither tracks twice nor rewrites configuration.
     */
    private var trackedTab: MatchCenterScreenContract.Tab? = null
    /**
     * Makes initChat idempotent. Chat may be initialised from attachView or later from
     * onTabSelected, and chatInteractor.initialize must run at most once per presenter.
     */
    private var isChatInitialized: Boolean = false
    /**
     * Null until the first onData. The map keeps insertion order, so the index of a key equals the
     * pager position of its tab. Every index lookup in this class relies on that.
     */
    private var tabs: Map<MatchCenterScreenContract.Tab, TabInfo>? = null

    /**
     * Stored through the restorable state holder and starts as EmptyLiveStream. Only onData, the
     * retry/close/menu actions and showLiveStreamMessage replace it.
     */
    private var liveStreamStatus: LiveStreamStatus by state.default(EmptyLiveStream)

    /**
     * Before the first summary this holds only a check-in count. After onData it becomes a
     * MatchSummaryWrapper, so a later check-in update can re-emit the last summary with the new
     * count.
     */
    private var checkInCountHolder: CheckInCountHolder = DummyCheckInHolder()
    /**
     * Starts already disposed, so the dispose() in onData does nothing before the first badge
     * subscription exists.
     */
    private var unreadRepliesDisposable: Disposable = Disposables.disposed()

    /**
     * Cast session listener that hands the view to the casting framework as the castable video
     * view. When a session ends it hides the inline player before running the base handling.
     */
    private val sessionListener = object : CastingListener() {
        override fun getCastableVideoView(): CastableVideoView? {
            return view
        }

        override fun onSessionEnded(session: Session?, i: Int) {
            view?.setPlayerVisible(false)
            super.onSessionEnded(session, i)
        }
    }

    init {
        // Lets the video delegate read and change this presenter's live-stream state.
        liveStreamVideoPresenterDelegate.liveStreamStateOwner = this
    }

    /**
     * True only after the delegate's video info subject has emitted. Before that there is nothing
     * to cast.
     */
    override fun canShowCastDialog(): Boolean =
        liveStreamVideoPresenterDelegate.videoInfoSubject.hasValue()

    override fun isLiveStreamAvailable(): Boolean =
        liveStreamStatus is RegularLiveStream

    override fun observeFeed(): Observable<Response<MatchSummary>> =
        feed.observeLiveWithCustomInterval { bootstrap.live.matchCentreRefreshInterval.toLong() }

    override fun attachView(view: MatchCenterScreenContract.View) {
        // The delegate gets the view before the base presenter attaches it.
        liveStreamVideoPresenterDelegate.attachView(view)
        super.attachView(view)

        // Listen for cast session changes
        castingManager.sessionManager?.addSessionManagerListener(sessionListener)

        // One check-in stream feeds both subscriptions below: auto check-in, and count updates for
        // the view.
        val checkInObservable = checkInInteractor.observeCheckIn(configuration.matchId)
        addDisposable(
            Observables.combineLatest(checkInObservable, authManager.observeAuthorisation())
                .subscribe({ (checkInCard, authData) ->
                    val match = checkInCard.matchCheckIn.match
                    // Checks in automatically only if all of these hold: the user is authorised,
                    // the card is for this match, the user has not checked in yet, and check-in is
                    // OPEN. Each emission of either source re-checks the conditions, so logging in
                    // while check-in is open triggers the check-in.
                    authData.toNullable()?.let { authData ->
                        if (authData.isAuthorised &&
                            match != null &&
                            match.id == configuration.matchId &&
                            !checkInCard.checked &&
                            checkInCard.matchCheckIn.state == MatchCheckIn.StateEnum.OPEN
                        ) {
                            // checkIn returns null when the check-in is already cached for the user.
                            checkInInteractor.checkIn(authData.info.userId, match)?.let { addDisposable(it) }
                        }
                    }
                }, {
                    // An error ends this subscription, so auto check-in stops for the rest of the
                    // attachment.
                    Timber.e(it)
                }))
        // Merges summaries with check-in cards while the lifecycle is at least STARTED, and
        // delivers results on the main thread.
        addDisposable(
            Observables.combineLatest(
                feed.observe(),
                checkInObservable.take(1).switchMap { checkInCard ->
                    if (checkInCard.matchCheckIn.state == MatchCheckIn.StateEnum.OPEN) {
                        checkInInteractor.addLiveCheckInUpdates(configuration.matchId, checkInObservable)
                    } else {
                        checkInObservable
                    }
                })
                .compose(lifecycleManager.subscribeWhile(Lifecycle.State.STARTED))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (matchSummary, checkInCard) ->
                    val checkInCardMatch = checkInCard.matchCheckIn.match
                    // A card for another match would carry a foreign count. For example, if the
                    // card is for match 12 while this screen shows 34, the summary's own
                    // checkInCount is used instead. The count may be null.
                    val count = if (checkInCardMatch != null &&
                        checkInCardMatch.id == configuration.matchId
                    ) {
                        // if Match ID is same with current, use count from listener
                        checkInCard.matchCheckIn.checkInCount
                    } else {
                        // if Match ID is not same with current, use stored checkInCount from current matchSummary
                        matchSummary.data?.checkInCount
                    }
                    // Before the first onData only the count is kept, and onData later combines it
                    // with the summary. After that, the last summary from onData is re-wrapped
                    // with the new count and sent to the view. The wrapped summary comes from
                    // onData, not the matchSummary of this emission.
                    checkInCountHolder = when (val holder = checkInCountHolder) {
                        is DummyCheckInHolder -> DummyCheckInHolder(count)
                        is MatchSummaryWrapper -> {
                            MatchSummaryWrapper(holder.summary, count).also {
                                view?.onData(it)
                            }
                        }
                    }
                }, {
                    // Logs the error. The subscription ends, so count updates stop.
                    Timber.e(it, "Failed to get match checkin info!")
                })
        )

        // With reduceCallsToST set, chat is not joined here. onTabSelected joins it only when the
        // chat tab is shown.
        if (!debuggableSettings.reduceCallsToST) {
            initChat()
        }

        liveStreamVideoPresenterDelegate.setupVideoPlayer()

        // The view stays in loading state until the first onData calls onLoaded.
        view?.onLoading()
    }

    private fun initChat() {
        if (!isChatInitialized) {
            isChatInitialized = true
            // From attachView the flags are passed as (true, false). From onTabSelected, which
            // calls this only when reduceCallsToST is set, they are (false, true).
            val disposable =
                chatInteractor.initialize(
                    chatRoomId,
                    !debuggableSettings.reduceCallsToST,
                    debuggableSettings.reduceCallsToST
                )
            addDisposable(disposable)
        }
    }

    override fun detachView(view: MatchCenterScreenContract.View) {
        // Teardown leaves the chat room, drops pending chat alerts and removes the cast listener.
        // It then ends any cast session, so casting does not outlive the screen.
        super.detachView(view)
        liveStreamVideoPresenterDelegate.detachView(view)
        chatAlertsManager.clear()
        chatInteractor.exitRoom()
        castingManager.sessionManager?.removeSessionManagerListener(sessionListener)
        castingManager.endSession()
    }

    override fun onRetryButtonClicked() {
        // Retry applies only to an errored stream. The stream and its closed flag are restored as
        // a regular status, and the view is updated before the delegate starts playback again.
        val liveStream = liveStreamStatus as? ErrorLiveStream ?: return
        liveStreamStatus = RegularLiveStream(liveStream.liveStream, liveStream.isClosed)
        view?.updateLiveStream(liveStreamStatus, isCastingAvailable())
        liveStreamVideoPresenterDelegate.onRetryButtonClicked(liveStream.liveStream)
    }

    @Suppress("ComplexMethod", "LongMethod")
    override fun onData(data: MatchSummary) {
        view?.onLoaded()

        // True only on the first emission, because fixture is set just below. The scoreboard
        // collapse at the end uses it.
        val emptyData = fixture == null
        fixture = data.fixture

        val liveStream = data.liveStream
        val currentStatus = liveStreamStatus
        // Maps the summary's module to a status. An error status is kept while the same video
        // module keeps arriving, so polling does not clear a shown error. A regular status keeps
        // its closed flag only for the same stream. For example, if the stream was closed and the
        // next poll brings an equal module, it stays closed; a different module reopens it with
        // isClosed = false.
        liveStreamStatus = when (liveStream) {
            is MatchCentreLiveStreamAnnouncementModule -> AnnouncementLiveStream(liveStream)
            is MatchCentreLiveStreamVideoModule -> {
                if (currentStatus is ErrorLiveStream && currentStatus.liveStream == liveStream) {
                    currentStatus
                } else {
                    val oldClosedValue = (currentStatus as? RegularLiveStream)
                        ?.takeIf { it.liveStream == liveStream }?.isClosed ?: false
                    RegularLiveStream(
                        liveStream,
                        isClosed = oldClosedValue)
                }
            }
            else -> EmptyLiveStream
        }

        // These values are read later by tab analytics and the comments overlay. sectionL2 is
        // "fixtures" for live or upcoming, "results" for final, and otherwise null.
        matchAnalyticsValuesProvider.apply {
            sectionL1 = data.fixture.getAnalyticsTeamType(bootstrap)
            sectionL2 = when (data.fixture) {
                is FixtureLive, is FixtureUpcoming -> "fixtures"
                is FixtureFinal -> "results"
                else -> null
            }
        }

        // if autoplay param == true, navigate to Chat
        if (configuration.tabId == "livestream") {
            // Consumes the autoplay tab id once. tabId becomes "chat" before the tab index is
            // worked out below, so that lookup finds the chat tab. The play click needs the
            // RegularLiveStream set above; for any other status it does nothing.
            liveStreamVideoPresenterDelegate.hasAutoplayParam = true
            configuration = configuration.copy(tabId = "chat")
            onLiveStreamPlayClick()
        }

        // Team ids from the fixture just stored. A missing side is dropped.
        val teamIds = listOfNotNull(fixture?.homeTeam?.id, fixture?.awayTeam?.id)
        // teamConfigs must contain a MEN entry, or first throws NoSuchElementException.
        val menTeamConfig = teamConfigs.first { it.kind == TeamConfig.KindEnum.MEN }
        val isMenTeamMatch = teamIds.contains(menTeamConfig.id)
        // The kind of the first configured team taking part in this match, or MEN when neither
        // team is configured.
        val teamKind: TeamConfig.KindEnum =
            teamConfigs.firstOrNull { teamIds.contains(it.id) }?.kind ?: TeamConfig.KindEnum.MEN

        // Candidate tabs in fixed order: commentary, chat, line-ups, statistics, media. Absent
        // ones are dropped as null. Media is always present, so the map is never empty. The order
        // here is the pager order.
        val tabs: Map<MatchCenterScreenContract.Tab, TabInfo> =
            listOfNotNull(

                if (isMenTeamMatch || data.fixture.hasCommentary == true) {
                    MatchCenterScreenContract.Tab.COMMENTARY to
                            DefaultTabInfo(
                                resources.getString(R.string.match_center_commentary),
                                CommentaryTabFragment::class.java
                            ).apply {
                                fragmentArgs = CommentaryTabFragment.Arguments(Bundle()).apply {
                                    val url = bootstrap.paths.commentaryPageUrlTemplate
                                    // Fills season and match id into the template. A missing
                                    // season becomes an empty string. The result is localised and
                                    // the comments button query flag is appended.
                                    commentaryPageUrl = url.handleUrlTemplate(
                                        "season" to (data.fixture.season?.id?.toString() ?: ""),
                                        "match_id" to data.fixture.id.toString()
                                    ).handleLangTemplate(lang) + "&showCommentsButton=true"
                                }.bundle
                            }
                } else null,

                if (data.fixture.hasChat == true) {
                    MatchCenterScreenContract.Tab.CHAT to
                            DefaultTabInfo(
                                resources.getString(R.string.match_center_chat),
                                ChatTabFragment::class.java
                            ).apply {
                                fragmentArgs = ChatTabFragment.Arguments(Bundle()).apply {
                                    this.teamKind = teamKind
                                    fixture = data.fixture
                                }.bundle
                            }
                } else null,

                if (isMenTeamMatch || data.hasLineups) {
                    MatchCenterScreenContract.Tab.LINE_UPS to
                            DefaultTabInfo(
                                resources.getString(R.string.match_center_lineups),
                                LineupsTabFragment::class.java
                            ).apply {
                                fragmentArgs = LineupsTabFragment.Arguments(Bundle()).apply {
                                    this.teamKind = teamKind
                                    // The release date is passed as epoch millis only when the
                                    // summary has one.
                                    data.lineupsReleaseDate?.let { lineupsReleaseDateMillis = it.time }
                                }.bundle
                            }
                } else null,

                if (isMenTeamMatch ||
                    (data.fixture.hasLiveStatistics == true && data.fixture !is FixtureUpcoming)
                ) {
                    MatchCenterScreenContract.Tab.STATISTICS to
                            DefaultTabInfo(
                                resources.getString(R.string.match_center_statistics),
                                StatisticsTabFragment::class.java
                            )
                } else null,

                MatchCenterScreenContract.Tab.MEDIA to
                        DefaultTabInfo(
                            resources.getString(R.string.match_center_news),
                            MediaTabFragment::class.java
                        )
            ).toMap()

        val fixture = data.fixture
        // An explicit tabId wins if some tab's id matches it. Otherwise a default is chosen. For a
        // men's match, commentary is chosen near kick-off or the final whistle. For example, with
        // minutesBeforeMatchStart = 60, a kick-off 30 minutes away gives 30 < 60 and commentary; 2
        // hours away falls to chat, or media if there is no chat.
        val tabIndex = configuration.tabId?.let { id ->
            when (id) {
                "livestream" -> indexOf(tabs, MatchCenterScreenContract.Tab.CHAT)
                else -> tabs.keys.indexOfFirst { it.id == id }.takeIf { it != -1 }
            }
        } ?: when {
            // Men's team match: the default tab depends on the time relative to the match
            isMenTeamMatch -> {
                val startTime = System.currentTimeMillis()
                val timeOffsetPrematch = TimeUnit.MINUTES.toMillis(
                    bootstrap.timeIntervals.matchCentre.defaultTab.minutesBeforeMatchStart.toLong()
                )
                val timeOffsetPostmatch = TimeUnit.MINUTES.toMillis(
                    bootstrap.timeIntervals.matchCentre.defaultTab.minutesAfterMatchEnd.toLong()
                )
                // This is also true once kick-off has passed, because the difference is then
                // negative.
                if (fixture is FixtureUpcoming && (fixture.date.time - startTime) < timeOffsetPrematch) {
                    indexOf(tabs, MatchCenterScreenContract.Tab.COMMENTARY)
                } else if (fixture is FixtureFinal &&
                    (startTime - (fixture.endDate?.time ?: 0L)) < timeOffsetPostmatch
                    || fixture is FixtureLive) {
                    indexOf(tabs, MatchCenterScreenContract.Tab.COMMENTARY)
                } else {
                    if (fixture is FixtureUpcoming)
                        indexOf(tabs, MatchCenterScreenContract.Tab.CHAT).takeIfValidIndex()
                            ?: indexOf(tabs, MatchCenterScreenContract.Tab.MEDIA)
                    else indexOf(tabs, MatchCenterScreenContract.Tab.MEDIA)
                }
            }
            fixture is FixtureFinal ->
                indexOf(tabs, MatchCenterScreenContract.Tab.MEDIA)
            // Live, non-men: chat first. Without a chat tab it picks statistics when the fixture
            // has live statistics, otherwise media.
            fixture is FixtureLive ->
                indexOf(tabs, MatchCenterScreenContract.Tab.CHAT).takeIfValidIndex()
                    ?: tabs.keys.indexOfFirst { tab ->
                        if (fixture.hasLiveStatistics == true) {
                            tab == MatchCenterScreenContract.Tab.STATISTICS
                        } else {
                            tab == MatchCenterScreenContract.Tab.MEDIA
                        }
                    }
            else ->
                indexOf(tabs, MatchCenterScreenContract.Tab.CHAT).takeIfValidIndex()
                    ?: indexOf(tabs, MatchCenterScreenContract.Tab.MEDIA)
        }.takeIfValidIndex() ?: 0

        // The view gets tabs only when the map changed. Pager position and onTabSelected are set
        // only on the first build, so later rebuilds keep the user's tab.
        if (this.tabs != tabs) {
            view?.setTabs(tabs.values.toTypedArray())
            val shouldNavigateToTab = this.tabs == null
            this.tabs = tabs
            if (shouldNavigateToTab) {
                view?.setCurrentViewPagerItem(tabIndex, false)
                onTabSelected(tabIndex)
            }

            // The badge subscription is replaced whenever tabs change. Its chat index is read from
            // this.tabs on each emission, so the index follows the current map.
            unreadRepliesDisposable.dispose()
            // The badge shows when unread, invisible replies exist. distinctUntilChanged sends
            // only flips, so 3 followed by 5 replies does not redraw.
            unreadRepliesDisposable = chatAlertsManager.notificationsObservable
                .map { it.invisibleRepliesCount > 0 }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isVisible ->
                    this.tabs?.keys?.indexOf(MatchCenterScreenContract.Tab.CHAT)?.let { chatTabIndex ->
                        view?.setTabBadgeVisibility(chatTabIndex, isVisible)
                    }
                }, Timber::e)
                .also { addDisposable(it) }
        }

        view?.let { view ->
            val matchSummaryWrapper = MatchSummaryWrapper(data, checkInCountHolder.checkInCount)
            view.onData(matchSummaryWrapper)
            checkInCountHolder = matchSummaryWrapper
            view.onLoaded()

            val isCastingAvailable = isCastingAvailable()
            // Polled on every emission, so a cast session ends as soon as casting becomes
            // unavailable.
            if (isCastingAvailable.not()) {
                castingManager.endSession()
            }
            view.updateLiveStream(liveStreamStatus, isCastingAvailable)

            // Collapses the scoreboard only when the first summary already carries a live stream.
            if (emptyData && data.liveStream != null) {
                view.collapseScoreboard(collapsed = true)
            }
        }
    }

    /**
     * Position of the tab in the map's key order, or -1 when the tab is absent.
     */
    private fun indexOf(map: Map<MatchCenterScreenContract.Tab, TabInfo>, tab: MatchCenterScreenContract.Tab): Int {
        return map.keys.indexOfFirst { it === tab }
    }

    override fun navigateToTab(tab: MatchCenterScreenContract.Tab) {
        // Does nothing before tabs exist or when the tab is not in the current set.
        val index = tabs?.keys?.indexOf(tab)
        if (index != null && index >= 0) {
            view?.setCurrentViewPagerItem(index, smoothScroll = true)
        }
    }

    override fun onLiveStreamPlayed() {
        // Moves to chat after playback starts, unless chat traffic is being reduced.
        if (!debuggableSettings.reduceCallsToST) {
            navigateToTab(MatchCenterScreenContract.Tab.CHAT)
        }
    }

    @Suppress("LongMethod")
    override fun onTabSelected(position: Int) {
        // Null when tabs are not built yet or the position is out of range.
        val newTab = tabs?.keys?.toList()?.getOrNull(position)
        // Chat alerts may be marked read only while chat is the visible tab.
        chatAlertsManager.allowReadsSubject.onNext(newTab === MatchCenterScreenContract.Tab.CHAT)

        // Only when reduceCallsToST is set: chat updates are followed just while the chat tab is
        // shown. The chat tab joins the room first, and every other tab stops listening.
        val chatInteractionDisposable = if (!debuggableSettings.reduceCallsToST) null
        else when (newTab) {
            MatchCenterScreenContract.Tab.CHAT -> {
                initChat()
                chatInteractor.startListeningToChatUpdates()
            }
            else -> {
                chatInteractor.stopListeningToChatUpdates()
            }
        }

        // The result is subscribed only for its errors, which are logged, and it is tracked for
        // disposal.
        chatInteractionDisposable?.subscribe({ }, {
            Timber.e(it)
        })?.also {
            addDisposable(it)
        }

        if (newTab != trackedTab) {
            trackedTab = newTab

            // Hide the keyboard when leaving the chat tab.
            if (configuration.tabId == "chat") view?.closeKeyboard()

            // Remember the selected tab in the configuration
            configuration = configuration.copy(tabId = newTab?.id)

            // Analytics waits for the first fixture. A null tab returns from onTabSelected itself,
            // because let is inline.
            fixture?.let { fixture ->
                newTab ?: return
                val findingMethod = configuration.findingMethod
                val date = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(fixture.date)
                // Built as pageType>analyticName>yyyy-MM-dd. Without pageType it is
                // analyticName>yyyy-MM-dd.
                val screenName = buildString {
                    configuration.pageType?.let { append(it).append('>') }
                    append(newTab.analyticName)
                    append('>').append(date)
                }
                // The opponent is the away team when the home team passes bootstrap.isChelsea,
                // else the home team. Pairs for a missing state, venue or competition are dropped
                // before the map is built.
                val pairs = listOfNotNull(
                    "cfcData.match.id" to fixture.id.toString(),
                    "cfcData.match.date" to SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(fixture.date),
                    "cfcData.match.time" to SimpleDateFormat("HH:mm", Locale.ENGLISH).format(fixture.date),
                    "cfcData.match.opponent" to
                            (if (bootstrap.isChelsea(fixture.homeTeam.id)) fixture.awayTeam else fixture.homeTeam).name,
                    fixture.state?.let {
                        "cfcData.match.status" to when (it) {
                            FixtureState.LIVE -> "Live Match"
                            FixtureState.POSTPONED -> "Postponed Match"
                            FixtureState.ABANDONED -> "Abandoned Match"
                            FixtureState.PREMATCH -> "Pre Match"
                            FixtureState.FINISHED -> "Past Match"
                        }
                    },
                    fixture.venue?.let { "cfcData.match.venue" to it.name },
                    fixture.competitionStage?.let { "cfcData.match.competition" to it.competition.name }
                ).toMap(mutableMapOf<String, String>()).apply {
                    // The finding method is added only when the configuration carries one.
                    findingMethod?.let { put("cfcData.pageInfo.findingMethod", it) }
                }
                // In the callback the tracker state becomes base params, the section values from
                // onData and the tab's own sectionL3 are added, and the result is sent as a
                // Firebase screen view.
                analytics.track(ScreenTracker.State.MATCHES_MATCH_CENTER, screenName, pairs) { params ->
                    val data = params.data
                    analyticsParamsMapper.convertStateToParams(params.state, params.title, data)
                    data.apply {
                        matchAnalyticsValuesProvider.sectionL1?.let { sectionL1(it) }
                        matchAnalyticsValuesProvider.sectionL2?.let { sectionL2(it) }
                        sectionL3(newTab.sectionL3)
                    }
                    userEngagementAnalytics.trackEvent(FirebaseScreenViewEvent(data))
                }
            }
        }
    }

    override fun onVideoStateChanged(state: ChelseaPlayerState, androidAutoConnected: Boolean) {
        // Messages are skipped while Android Auto is connected. Completion shows "over", and a
        // geo-block error or any other error shows its own text. Only a non-geo error is
        // retriable.
        if (!androidAutoConnected) {
            val messageId = when {
                state is ChelseaPlayerState.COMPLETED -> R.string.stream_is_over
                state is ChelseaPlayerState.ERROR -> {
                    if (state.isGeoBlock()) R.string.stream_not_available_in_country else R.string.stream_failed
                }
                else -> null
            }
            messageId?.let {
                showLiveStreamMessage(
                    it, state is ChelseaPlayerState.ERROR && !state.isGeoBlock())
            }
        }
    }

    override fun onLiveStreamPlayClick() {
        // Play acts only on a regular stream. Announcement, error and empty statuses are ignored.
        val data = liveStreamStatus as? RegularLiveStream ?: return
        liveStreamVideoPresenterDelegate.onLiveStreamPlayClick(data.liveStream)
    }

    override fun onCastButtonClick() {
        // Casting acts only on a regular stream, as play does.
        val liveStream = liveStreamStatus as? RegularLiveStream ?: return
        liveStreamVideoPresenterDelegate.onCastButtonClick(liveStream.liveStream)
    }

    override fun onLiveStreamCloseClick() {
        // Marks the stream closed before ending casting and stopping the player. The view then
        // redraws with the closed status.
        changeClosedState(true)
        castingManager.endSession()
        view?.run {
            stopLiveStream()
            updateLiveStream(liveStreamStatus, isCastingAvailable())
        }
    }

    override fun onLiveStreamMenuClicked() {
        // Reopens the stream. If the delegate already has video info, the player is reconfigured
        // with it before playback starts again.
        changeClosedState(false)
        view?.updateLiveStream(liveStreamStatus, isCastingAvailable())
        liveStreamVideoPresenterDelegate.apply {
            videoInfoSubject.getValue()?.let { (videoInfo, liveStream) ->
                val authorizedMode: VideoAnalyticsHandler.PlayerAuthorizedMode? =
                    if (debuggableSettings.extraPaywallAnalytics) {
                        if (liveStream.requiresRegistration) {
                            VideoAnalyticsHandler.PlayerAuthorizedMode.REGISTERED
                        } else {
                            VideoAnalyticsHandler.PlayerAuthorizedMode.FREE
                        }
                    } else {
                        null
                    }

                view?.configurePlayer(
                    videoInfo,
                    videoPlayerConfiguration,
                    authorizedMode,
                    liveStream.title,
                    liveStream.channelId
                )
            }
        }
        onLiveStreamPlayClick()
    }

    private fun changeClosedState(isClosed: Boolean) {
        // Rebuilds the status with only the closed flag changed. Announcement and empty statuses
        // are left as they are.
        when (val status = liveStreamStatus) {
            is RegularLiveStream -> liveStreamStatus = RegularLiveStream(status.liveStream, isClosed = isClosed)
            is ErrorLiveStream -> liveStreamStatus = ErrorLiveStream(
                status.liveStream, status.errorMessageRes, isClosed = isClosed,
                retriableError = status.retriableError
            )
            else -> Unit
        }
    }

    private fun addDisposable(disposable: Disposable) {
        // Collected in the base presenter's disposables.
        disposables.add(disposable)
    }

    override fun onCollapseClicked() {
        view?.collapseScoreboard(true)
    }

    override fun openCommentsOverlay(conversationId: String) {
        // The comments overlay is tagged as the commentary section of matches, using the current
        // match id and section values.
        val analyticsData = AnalyticsData(
            section = "matches",
            matchId = fixture?.id,
            sectionL1 = matchAnalyticsValuesProvider.sectionL1,
            sectionL2 = matchAnalyticsValuesProvider.sectionL2,
            sectionL3 = "match centre - commentary"
        )
        val commentsOverlayConfiguration = CommentsOverlayConfiguration(conversationId, analyticsData)
        view?.showComments(commentsOverlayConfiguration)
        val authData = userSettings.userInfo

        // The click event always carries the login status. Method, social provider, sections and
        // match id are added only when present.
        val event = CommentButtonClickEvent.EventBuilder().apply {
            params.putString("cfc_login_status", authData.loggedInStatus)
            matchAnalyticsValuesProvider.sectionL1?.let {
                sectionL1(it)
            }
            matchAnalyticsValuesProvider.sectionL2?.let {
                sectionL2(it)
            }
            fixture?.let {
                matchId(it.id)
            }
            authData?.authMethod?.let { authMethod ->
                params.putString("cfc_login_method", authMethod)
            }
            authData?.authSocial?.let { authSocial ->
                params.putString("cfc_login_social", authSocial)
            }
        }.build()

        userEngagementAnalytics.trackEvent(event)
    }

    override fun lockLiveVideoPlayerRotation(locked: Boolean) {
        view?.lockLiveVideoPlayerRotation(locked)
    }

    override fun showLiveStreamMessage(errorMessageId: Int, retriableError: Boolean) {
        // Only a regular stream moves to an error status, keeping its stream and closed flag. In
        // any other status the call does nothing.
        if (liveStreamStatus is RegularLiveStream) {
            val liveStreamStatus = (liveStreamStatus as RegularLiveStream)
            this.liveStreamStatus =
                ErrorLiveStream(liveStreamStatus.liveStream, errorMessageId,
                    isClosed = liveStreamStatus.isClosed, retriableError = retriableError)
            view?.run {
                stopLiveStream()
                updateLiveStream(this@MatchCenterScreenPresenter.liveStreamStatus,
                    isCastingAvailable())
            }
        }
    }

    private fun isCastingAvailable(): Boolean {
        return castingManager.isCastingAvailableForItem(true)
    }

    /**
     * Turns the -1 from a failed index lookup, or a null, into null so that ?: chains fall
     * through. For example, indexOf for chat returns -1 with no chat tab, so media is tried.
     */
    private fun Int?.takeIfValidIndex() = this?.takeIf { it > -1 }

}
