/*
 * Builds and drives the Follow feed screen: it turns the Follow response into an ordered list of
 * view items and routes card interactions to navigation and analytics. onMapResponse merges the
 * live stream into each response. onMapData places the hero card, regular cards, matches card,
 * repeated ad cards and predictions card, then subscribes live feeds for the special cards and
 * rewrites their slots on every emission before the list is flattened. onData unwraps Optional
 * items, hands the result to the analytics delegate and the view, and keeps it in displayedList,
 * which the click handlers search to report card positions. refresh clears the caches behind the
 * live feeds before the base refresh, and inline video playback keeps one pending media-info
 * request at a time.
 */
package com.jalnenix.chelsea.screen.follow

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.braze.BrazeEvent
import co.ix.analytics.userengagement.CTAClickEvent
import co.ix.analytics.userengagement.EngagementAnalyticsParams
import co.ix.analytics.userengagement.ExitLinkClick
import co.ix.analytics.userengagement.FacebookEvent
import co.ix.analytics.userengagement.MatchHeroClick
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.models.GigyaCommentType
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.repository.base.Response
import co.ix.chelsea.screens.common.navigation.AppScreensMatcher
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import com.chelseafc.the5thstand.R
import com.gojuno.koptional.Optional
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.ads.AdFactory
import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler
import com.jalnenix.chelsea.application.AppStatus
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.delegate.MatchesSliderItem
import com.jalnenix.chelsea.delegate.cards.HeroContentCardWrapper
import com.jalnenix.chelsea.delegate.cards.HeroLinkCardWrapper
import com.jalnenix.chelsea.delegate.cards.PresenterPredictionCardDelegate
import com.jalnenix.chelsea.delegate.swimlane.SwimlaneVideoItem
import com.jalnenix.chelsea.fragment.root.ToolbarScreenPresenter
import com.jalnenix.chelsea.interactor.LiveStreamInteractor
import com.jalnenix.chelsea.interactor.PredictionsGameInteractor
import com.jalnenix.chelsea.interactor.SportInteractor
import com.jalnenix.chelsea.model.VideoItem
import com.jalnenix.chelsea.remoteconfig.RemoteConfigManager
import com.jalnenix.chelsea.screen.comments.configuration.AnalyticsData
import com.jalnenix.chelsea.screen.comments.configuration.CommentsConfiguration
import com.jalnenix.chelsea.screen.follow.configuration.BadgeAchievedConfiguration
import com.jalnenix.chelsea.screen.follow.configuration.FollowScreenConfiguration
import com.jalnenix.chelsea.screen.follow.delegate.FollowAnalyticsDelegate
import com.jalnenix.chelsea.screen.follow.delegate.FollowSwimlineClicksDelegate
import com.jalnenix.chelsea.screen.follow.delegate.VideoCardDelegateItem
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenContract
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictionsHolder
import com.jalnenix.chelsea.screen.matches.redesign.MatchesScreenContract
import com.jalnenix.chelsea.screen.swipe.SwipeScreenContract
import com.jalnenix.chelsea.screen.video.MediaInfoCreator
import com.jalnenix.chelsea.screen.video.fullscreen.configuration.LiveStreamVideoConfiguration
import com.jalnenix.chelsea.screen.video.fullscreen.configuration.AnalyticsData as VideoAnalyticsData
import com.jalnenix.chelsea.screen.web.WebViewScreenContract
import com.jalnenix.chelsea.swimlane.SwimlaneClicks
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.chelsea.view.video.VideoPlayerView
import com.jalnenix.common.base.mvp.Configurable
import com.jalnenix.common.base.mvp.RestorablePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.BoxsetVideos
import io.swagger.client.model.Card
import io.swagger.client.model.ComponentCard
import io.swagger.client.model.ContentCard
import io.swagger.client.model.FeaturedVideos
import io.swagger.client.model.Fixture
import io.swagger.client.model.Follow
import io.swagger.client.model.GiphyCard
import io.swagger.client.model.LinkCard
import io.swagger.client.model.LiveStreamCard
import io.swagger.client.model.MatchesCard
import io.swagger.client.model.NewsCard
import io.swagger.client.model.PlayerRoster
import io.swagger.client.model.PredictionsGameCard
import io.swagger.client.model.RiddleCard
import io.swagger.client.model.SocialCard
import io.swagger.client.model.StandingTable
import io.swagger.client.model.TakeoverMatchCard
import io.swagger.client.model.VideoCard
import io.swagger.client.model.VideoList
import java.util.ArrayList
import co.ix.chelsea.auth.gigya.loggedInStatus
import com.jalnenix.chelsea.ext.handleUrlTemplate
import com.jalnenix.chelsea.model.getPersonalizationAcceptableCard
import com.jalnenix.chelsea.model.isAcceptable
import com.jalnenix.chelsea.model.isAcceptableOrNull
import com.jalnenix.chelsea.model.navigateContentCard
import com.jalnenix.chelsea.model.showSubscriptionRequiredDialog
import com.jalnenix.chelsea.model.toDelegate
import com.jalnenix.chelsea.model.toOptionalObserver

/**
 * Presenter for the Follow screen. Swimlane clicks fall through to followSwimlineClicksDelegate
 * through Kotlin interface delegation, except the ones overridden below, which record the card
 * position first and then forward to it explicitly.
 */
class FollowScreenPresenter(
        val context: Context,
        private val router: UriRouter,
        private val sportInteractor: SportInteractor,
        private val contentInteractor: ContentInteractor,
        private val liveStreamInteractor: LiveStreamInteractor,
        val predictionsGameInteractor: PredictionsGameInteractor,
        private val authManager: AuthManager,
        private val dialogFactory: DialogsFactory,
        private val brazeAnalytics: BrazeAnalytics,
        private val resources: Resources,
        val adFactory: AdFactory,
        val userSettings: UserSettings,
        private val appStatus: AppStatus,
        private val screensMatcher: AppScreensMatcher,
        private val userEngagementAnalytics: UserEngagementAnalytics,
        private val mediaInfoCreator: MediaInfoCreator,
        val videoPlayerConfiguration: VideoPlayerConfiguration,
        val presenterPredictionCardDelegate: PresenterPredictionCardDelegate,
        val predictionsHolder: MatchDayPredictionsHolder,
        val remoteConfigManager: RemoteConfigManager,
        private val followSwimlineClicksDelegate: FollowSwimlineClicksDelegate,
        val debuggableSettings: DebuggableSettings,
        configuration: FollowScreenConfiguration,
        screenTracker: ScreenTracker
) : ToolbarScreenPresenter<FollowScreenContract.View, Follow, List<Any>>(), FollowScreenContract.Presenter,
        SwimlaneClicks by followSwimlineClicksDelegate, Configurable<FollowScreenConfiguration>, RestorablePresenter by RestorablePresenter() {

    // region Models
    class PredictionsGameCardNotAvailableException : Exception()
    // endregion

    // region Fields
    override var configuration: FollowScreenConfiguration = configuration
    override val feed = sportInteractor.follow
    // Shares the base presenter's state. It receives each displayed list in onData and card
    // positions from trackCardClicked.
    val followAnalyticsDelegate = FollowAnalyticsDelegate(screenTracker, userEngagementAnalytics, state)
    // Id of the most recently mapped takeover match, set while onMapData builds its feeds; refresh
    // uses it to clear that scoreboard's cache. It stays null until a takeover card appears and is
    // not reset when later data has none.
    private var lastTakeoverMatchId: Int? = null
    // Starts already disposed, so the first dispose() in onPlayInlineVideoClick does nothing;
    // afterwards it holds the latest media-info request.
    private var lastGetMediaInfoDisposable = Disposables.disposed()
    // Last list given to the view. Click handlers search it for card positions, and before the
    // first onData every lookup gives -1.
    private var displayedList: List<Any> = emptyList()
    // endregion

    // region ToolbarScreenPresenter<List<Any>>
    // Positions are counted without the hero card, so they move back by one when no hero card is shown
    private fun insertCard(list: MutableList<Any>, card: Card, isHeroContentCardVisible: Boolean, position: Int?) {
        // A null position, or one greater than the current size, appends the card instead of
        // inserting it. The size check uses the position before it is shifted.
        if (position != null && position <= list.size) {
            // Example: with no hero card, position 3 lands at index 2, while position 0 stays 0
            // since there is no slot before it.
            val index = if (!isHeroContentCardVisible && position > 0) position - 1 else position
            list.add(index, card)
        } else {
            list.add(card)
        }
    }

    // Placement runs in a fixed order: the hero card, then regular cards, then the matches card,
    // ads and predictions card. Each is inserted into the growing list, so later positions are
    // counted against a list that already holds the earlier insertions.
    override fun onMapData(data: Follow): Observable<List<Any>> {
        // Only the hero card is converted with isHeroCard = true, which wraps content and link
        // cards in hero wrappers.
        val heroContentCard = data.heroCards
                ?.getPersonalizationAcceptableCard(userSettings)
                ?.toDelegateCard(isHeroCard = true)
        // Prefers the first ad config whose card passes personalization. If none does, it falls
        // back to the first config with no personalization config at all; null means no ads are
        // placed.
        val topAdConfig = data.adsConfigs
                ?.firstOrNull { it.card.personalizationConfig?.isAcceptable(userSettings) == true }
                ?: data.adsConfigs?.firstOrNull { it.card.personalizationConfig == null }
        // The matches and predictions cards are kept only when their personalization config passes
        // isAcceptableOrNull; otherwise they are left out entirely.
        val matchesCard = data.matchesCard?.takeIf { it.personalizationConfig.isAcceptableOrNull(userSettings) }
        val predictionGameCard = data.predictionsGameCard?.takeIf { it.personalizationConfig.isAcceptableOrNull(userSettings) }

        // Regular cards are filtered the same way and converted with isHeroCard = false. Video
        // cards become VideoCardDelegateItem and known component cards become swimlane delegates.
        val cards = ArrayList<Any>().apply {
            heroContentCard?.let { add(it) }
            addAll(
                    data.cards
                            .filter { it.personalizationConfig.isAcceptableOrNull(userSettings) }
                            .map { it.toDelegateCard(false) }
            )
        }

        // Decides the position shift used by every insertCard call below.
        val isHeroContentCardVisible = heroContentCard != null

        matchesCard?.let { insertCard(cards, it, isHeroContentCardVisible, it.position) }
        // The same ad card is inserted repeatedly. Adding interval + 1 skips the ad just added,
        // leaving interval items between ads, and the loop re-reads cards.size, which grows by one
        // each pass. Example: hero visible, 6 items, startPosition 2, interval 2: ads go to 2, 5
        // and 8 (an append at size 8), then 11 exceeds 9 and the loop stops.
        topAdConfig?.apply {
            var position = startPosition
            while (position <= cards.size) {
                insertCard(cards, card, isHeroContentCardVisible, position)
                position += interval + 1
            }
        }
        // Inserted after the ads, so its position is counted against a list that already contains
        // them.
        predictionGameCard?.let { insertCard(cards, it, isHeroContentCardVisible, it.position) }

        // Indices here are final positions in cards, so this must run after every insertion. Each
        // special card gets a live observable; every other card yields null, is dropped, and keeps
        // its static value. The takeover branch records lastTakeoverMatchId when the feed is
        // built, not when it emits.
        val newCardFeeds = cards.mapIndexedNotNull { index, card ->
            when (card) {
                is MatchesCard -> sportInteractor.matches.observeLiveWithCustomInterval(UpcomingMatchIntervalMapper).map(MatchesSliderMapper(card))
                // The {riddleId} placeholder in the template is replaced with the card's riddle id.
                is RiddleCard -> contentInteractor.riddleEmbedCodeTemplate.observe()
                        .subscribeOn(Schedulers.io())
                        .map(RiddleCardMapper(card, this))
                        .toOptionalObserver(tag = "FollowRiddle")
                is TakeoverMatchCard -> sportInteractor.scoreboard[card.matchId].observeLiveWithCustomInterval(MatchSummaryIntervalMapper)
                        .map(TakeoverMatchSummaryMapper(card))
                        .also { lastTakeoverMatchId = card.matchId }
                // switchMap drops the previous prediction subscription on each remote config state.
                is PredictionsGameCard -> remoteConfigManager.remoteConfigStateObservable.switchMap(PredictionsGameCardFeedFunction(this, card))
                else -> null
            }?.map {
                // Tags each emission with its slot so the combiner knows which entry of cards to
                // replace.
                index to it
            }
        }

        // With no live feeds, the static list is emitted once. Otherwise combineLatest emits only
        // after every feed has produced a value, and each emission writes the latest values into
        // their slots of the same cards list. Because slots are overwritten and never inserted,
        // indices stay valid across emissions.
        return (if (newCardFeeds.isEmpty()) Observable.just(cards) else Observable.combineLatest(newCardFeeds) { cardsPairs ->
            cardsPairs.fold(cards) { acc, cardPair ->
                val (index, feed) = cardPair as Pair<Int, Any>
                acc[index] = feed
                acc
            }
        }).map { newFollow ->
            newFollow.flatMap {
                // A feed may return a list. Its non-null items are spliced in at that slot, so a
                // slot can expand to several items or vanish when the list is empty; any other
                // value takes one slot.
                if (it is List<*>) {
                    it.filterNotNull()
                } else {
                    listOf(it)
                }
            }
        }.map(AdCardMapper(this))
    }

    // The feed is combined with the live stream card, which, when present, becomes the only hero
    // card; each stream change updates it without a reload.
    override fun onMapResponse(feedObservable: Observable<Response<Follow>>) =
            super.onMapResponse(
                    Observable.combineLatest(
                            feedObservable,
                            liveStreamInteractor.observe(),
                            FollowScreenPresenterMapResponseCombiner<Response<Follow>, Response<LiveStreamCard>, Response<Follow>>()
                    )
            )

    override fun onData(data: List<Any>) {
        // Optional items are unwrapped and empty ones are dropped, so neither the analytics
        // delegate nor the view receives an Optional.
        val filteredData = data.mapNotNull { if (it is Optional<*>) it.toNullable() else it }
        // The delegate gets the cards before trackOnDataSet, so tracking runs against this list.
        followAnalyticsDelegate.setCards(filteredData)
        followAnalyticsDelegate.trackOnDataSet()
        // Stored for position lookups in the click handlers, even when no view is attached.
        displayedList = filteredData
        view?.setCards(filteredData)
    }

    override fun refresh() {
        // Position tracking starts over from 0 for the reloaded feed.
        followAnalyticsDelegate.lastTrackedPosition = 0
        // Caches behind the live card feeds are cleared ahead of super.refresh(). The predictions
        // game cache is addressed by the current user id, which may be null, and the men's roster.
        predictionsGameInteractor.predictionsGame(userSettings.userInfo?.userId, PlayerRoster.MEN).clearCache()
        sportInteractor.matches.clearCache()
        liveStreamInteractor.liveStream.clearCache()
        // Only the scoreboard of the last takeover match is cleared; earlier takeover matches are
        // not kept.
        lastTakeoverMatchId?.let { sportInteractor.scoreboard[it].clearCache() }
        view?.removeInlineVideoPlayer()
        super.refresh()
    }
    // endregion

    // region Follow/ScreenPresenter
    override fun attachView(view: FollowScreenContract.View) {
        super.attachView(view)

        // Onboarding decides between a returning launch and the first launch. The else branch
        // marks onboarding complete, so every later attach takes this first branch.
        if (userSettings.onBoardingCompleted) { //Check if onboarding is completed
            // AppStart is sent at most once per raised needToTrackAppStart flag, while
            // LandsOnFollow is sent on every attach.
            if (appStatus.needToTrackAppStart) {
                brazeAnalytics.trackEvent(BrazeEvent.AppStart)
                appStatus.needToTrackAppStart = false
            }
            brazeAnalytics.trackEvent(BrazeEvent.LandsOnFollow)
            val followScreenConfiguration = configuration
            followScreenConfiguration?.let {
                // A badge configuration fires its in-app message trigger once. It is then replaced
                // by a plain configuration, so a later attach does not fire it again.
                if (it is BadgeAchievedConfiguration) {
                    brazeAnalytics.trackEvent(BrazeEvent.InAppMessageTrigger(it.badgeId))
                    configuration = FollowScreenConfiguration()
                }
            }
        } else {
            // First launch: the language dialog is disabled, AppFirstStart is sent instead of
            // AppStart, and needToTrackAppStart is cleared so the next attach does not send
            // AppStart either.
            userSettings.canShowUpdateLanguageDialog = false

            brazeAnalytics.trackEvent(BrazeEvent.AppFirstStart)
            appStatus.needToTrackAppStart = false
            userSettings.onBoardingCompleted = true
        }
        // Behind a debug flag, the title follows the remote config value
        // follow_screen_header_title on every config state. Errors are only printed, and the
        // subscription joins the presenter's disposables.
        if (debuggableSettings.followRemoteTitlesABTesting) {
            remoteConfigManager.remoteConfigStateObservable
                    .subscribe({ value ->
                        this@FollowScreenPresenter.view?.setTitle(value["follow_screen_header_title"]?.asString())
                    }, { it.printStackTrace() }).addToDisposables()
        }
    }
    // endregion

    // region SwimlaneClicks
    override fun onCommentClick(card: Card, position: Int) {
        // News and video cards use their content path with the MEDIA comment type; other cards use
        // their id with FOLLOW_CARDS. If the needed value is null, the method returns without
        // tracking or navigating.
        val commentStreamId = when (card) {
            is NewsCard, is VideoCard -> (card as ContentCard).contentPath?.let { path ->
                GigyaCommentType.MEDIA.buildStreamId(path)
            }
            else -> card.id?.let { id ->
                GigyaCommentType.FOLLOW_CARDS.buildStreamId(id)
            }
        } ?: return

        val articleTitle = (card as? ContentCard)?.title
        // Falls back to the card id when the card is not a video or has no videoId.
        val videoId = (card as? VideoCard)?.videoId ?: card.id
        val contentType = when (card) {
            is NewsCard -> "news articles"
            is VideoCard -> "video"
            else -> null
        }
        followAnalyticsDelegate.trackOnCommentClickEvent(contentType)
        val cardType = when (card) {
            is NewsCard -> "NewsCard"
            is VideoCard -> "VideoCard"
            is LinkCard -> "LinkCard"
            is GiphyCard -> "GiphyCard"
            else -> null
        }
        val showV2 = card is NewsCard || card is VideoCard
        // Arguments line up by position, so cardType becomes the analytics contentType and
        // contentType becomes sectionL1. Example: a NewsCard gives contentType NewsCard, sectionL1
        // news articles, and its title as contentName.
        router.navigate(CommentsConfiguration(label = articleTitle, conversationId = commentStreamId, analyticsData = getCommentsAnalyticsParams(articleTitle, videoId, cardType, contentType, showV2, articleTitle)))
    }

    // Click handlers that report a position go through here, passing the card's index.
    public override fun trackCardClicked(position: Int) = followAnalyticsDelegate.sendCardClick(position)

    override fun onItemsListUpdated() {
        view?.updateVideoCardPosition()
    }

    override fun onCardClick(card: Card, position: Int) {
        // Cards of any type not matched below fall through and do nothing, with no click tracked.
        when (card) {
            is LinkCard -> {
                // A LinkCard without targetUrl is ignored, with no click tracked.
                card.targetUrl?.let { targetUrl ->
                    trackCardClicked(position)
                    val targetUri = Uri.parse(targetUrl)
                    // Order matters. A URL that matches an app screen opens in the app without an
                    // exit-link event, even if the card is marked external. External links open in
                    // a Chrome tab, and the rest open in the in-app web view.
                    when {
                        screensMatcher.findScreenClassAndConfig(targetUri) != null -> router.navigate(targetUri)
                        card.isExternalLink -> {
                            trackExitLinkClick(card.title, targetUrl)
                            router.navigateChromeTab(targetUri)
                        }
                        else -> {
                            trackExitLinkClick(card.title, targetUrl)
                            router.navigate(
                                    WebViewScreenContract.Configuration(
                                            url = targetUrl,
                                            analyticsScreenName = "{lang}>FOLLOW>WEBVIEW"
                                    )
                            )
                        }
                    }
                }
            }
            is GiphyCard -> {
                // Giphy links always leave the app through a Chrome tab.
                card.targetUrl?.let { targetUrl ->
                    trackCardClicked(position)
                    trackExitLinkClick(card.title, targetUrl)
                    router.navigateChromeTab(Uri.parse(targetUrl))
                }
            }
            is NewsCard -> {
                // This branch sits above ContentCard because a NewsCard is also a ContentCard.
                // News always opens in the swipe screen, and a news card without contentPath does
                // nothing.
                card.contentPath?.let { path ->
                    trackCardClicked(position)
                    router.navigate(SwipeScreenContract.Configuration(contentPath = path))
                }
            }
            is ContentCard -> {
                // Reached by video and other content cards. Unlike the branches above, the click
                // is tracked before any null check.
                trackCardClicked(position)
                // A video with a content path opens the swipe screen; anything else goes to
                // navigateContentCard with the dialog factory and auth manager.
                if (card is VideoCard && card.contentPath != null) {
                    router.navigate(SwipeScreenContract.Configuration(
                            contentPath = card.contentPath!!
                    ))
                } else {
                    router.navigateContentCard(
                            card = card,
                            dialogFactory = dialogFactory,
                            authManager = authManager
                    )
                }
            }
        }
    }

    override fun onVideoPlaying() {
        userEngagementAnalytics.trackEvent(FacebookEvent("fb_mobile_achievement_unlocked"))
    }

    override fun onFixtureClick(fixture: Fixture) {
        // Position is the index of the matches slider in displayedList, or -1 when none is shown.
        trackCardClicked(displayedList.indexOfFirst { it is MatchesSliderItem })
        userEngagementAnalytics.trackEvent(CTAClickEvent.CTAClickEventBuilder()
            .section("follow")
            .ctaName("Go to Match")
            .ctaRegion("Follow")
            .build())
        navigateToMatchCenter(fixture.id, null)
    }

    override fun onTakeoverFixtureClick(fixture: Fixture, matchAdCard: String?) {
        // Reported at position 0, regardless of where the card sits in displayedList.
        trackCardClicked(0)

        userEngagementAnalytics.trackEvent(MatchHeroClick.MatchHeroClickBuilder()
            .section("follow")
            .build())

        // The region is built from a pipe-separated template. A null matchAdCard fills id with an
        // empty value, and position is always empty.
        val ctaRegion = "{type}|{place_location}|{place_name}|{id}|{title}|{position}".handleUrlTemplate(
                "type" to "module",
                "place_location" to "follow",
                "place_name" to "hero",
                "id" to matchAdCard.orEmpty(),
                "position" to "",
                "title" to "match centre"
        )
        navigateToMatchCenter(fixture.id, ctaRegion)
    }

    override fun onLiveStreamCardClick(liveStreamCard: LiveStreamCard) {
        // Position 0 is reported because the live stream card takes the hero slot in
        // onMapResponse.
        trackCardClicked(0)
        with(followAnalyticsDelegate) {
            userEngagementAnalytics.trackEvent(CTAClickEvent.CTAClickEventBuilder()
                .section("follow")
                .ctaName("Live Stream")
                .ctaRegion("hero")
                .build())
        }
        // The stream's title fills both the video and content names, and its channel id serves as
        // content id.
        router.navigate(LiveStreamVideoConfiguration(true, VideoAnalyticsData(
                videoName = liveStreamCard.title,
                contentName = liveStreamCard.title,
                contentId = liveStreamCard.channelId,
                contentType = "Live"
        )))
    }

    override fun onSeeAllClick(item: SwimlaneVideoItem) {
        // indexOf compares by equality against displayedList and gives -1 if the item is no longer
        // shown. The explicit forward is needed because this override replaces the interface
        // delegation for this method.
        trackCardClicked(displayedList.indexOf(item))
        followSwimlineClicksDelegate.onSeeAllClick(item)
    }

    override fun onSwimlaneVideoItemClick(video: VideoItem, item: SwimlaneVideoItem) {
        // Same position lookup as onSeeAllClick, then the click is forwarded.
        trackCardClicked(displayedList.indexOf(item))
        followSwimlineClicksDelegate.onSwimlaneVideoItemClick(video, item)
    }

    override fun onPlayInlineVideoClick(videoCard: VideoCard, videoPlayerView: VideoPlayerView) {
        // Any player and any pending media-info request are dropped first, so a late response for
        // an earlier card cannot start playback after a new click.
        view?.removeInlineVideoPlayer()
        lastGetMediaInfoDisposable.dispose()

        when {
            // Subscription is checked before registration, so a video needing both shows the
            // subscription dialog. A registration-only video plays inside the ensureAuthorised
            // callback.
            videoCard.requiresSubscription == true -> showSubscriptionRequiredDialog(dialogFactory, authManager, router, videoCard.mobileTargetUrl, null)
            videoCard.requiresRegistration == true -> authManager.ensureAuthorised(message = resources.getString(R.string.video_login_message)) { getVideoUrlAndPlay(videoCard, videoPlayerView) }.addToDisposables()
            else -> getVideoUrlAndPlay(videoCard, videoPlayerView)
        }
    }

    override fun onSocialCardClick(card: SocialCard, iframeLink: String?, position: Int) {
        trackCardClicked(position)
        // The iframe link, when given, takes precedence over the card's own targetUrl.
        val targetUrl = iframeLink ?: card.targetUrl
        trackExitLinkClick(null, targetUrl)
        router.navigateChromeTab(Uri.parse(targetUrl))
    }

    override fun onWebLinkClicked(url: String): Boolean {
        // Only records the exit link; the return value is always false.
        trackExitLinkClick(null, url)
        return false
    }

    override fun onMatchesMoreClick(sliderItem: MatchesSliderItem) {
        // Reports the matches slider's index, or -1 when it is not shown.
        trackCardClicked(displayedList.indexOfFirst { it is MatchesSliderItem })
        router.navigate(MatchesScreenContract.Configuration())
    }

    override fun onStandingsClick(leagueTable: StandingTable) {
        trackCardClicked(displayedList.indexOfFirst { it is MatchesSliderItem })
        // Standings open the matches screen on its league tab, reported at the slider's position.
        router.navigate(MatchesScreenContract.Configuration(selectedTab = "league"))
    }

    override fun onRiddleCommentsClick(streamId: String?, position: Int) {
        trackCardClicked(position)
        // A null streamId still tracks the click but opens no comments.
        streamId?.let {
            val riddleStreamId = GigyaCommentType.FOLLOW_CARDS.buildStreamId(streamId)
            val contentType = "RiddleCard"
            followAnalyticsDelegate.trackOnCommentClickEvent(null)
            // Sends the raw streamId as contentId and RiddleCard as contentType, with no title and
            // no sectionL1.
            router.navigate(CommentsConfiguration(conversationId = riddleStreamId, label = null, analyticsData = getCommentsAnalyticsParams(null, streamId, contentType, null, false, null)))
        }
    }
    // endregion

    // region Comments
    fun getCommentsAnalyticsParams(articleTitle: String?, videoId: String?, contentType: String?, videoViewType: String?, showV2: Boolean, cardTitle: String?): AnalyticsData =
            AnalyticsData(
                    section = "follow",
                    sectionL1 = videoViewType,
                    sectionL2 = "comments",
                    contentName = cardTitle,
                    contentId = videoId,
                    contentType = contentType
            )
    // endregion

    // region Helpers
    private fun Disposable.addToDisposables() = disposables.add(this)

    private fun navigateToMatchCenter(fixtureId: Int, clickRegion: String?) {
        router.navigate(MatchCenterScreenContract.Configuration(
                matchId = fixtureId
        ))
    }

    fun getVideoUrlAndPlay(videoCard: VideoCard, videoPlayerView: VideoPlayerView) {
        // Returns without requesting anything when the card has no id or no videoId.
        val videoCardId = videoCard.id ?: return
        val videoId = videoCard.videoId ?: return
        // The request is kept so the next inline play can dispose it. Results are observed on the
        // main thread for the consumer, which receives the card, its id and the player view.
        lastGetMediaInfoDisposable = mediaInfoCreator.getMediaInfo(videoId, videoCard.bucket)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FollowVideoInfoConsumer(videoCardId, this, videoCard, videoPlayerView), VideoErrorLogger)
        // Also added to the presenter's disposables, so it is released with the rest.
        lastGetMediaInfoDisposable.addToDisposables()
    }

    // VideoCard must be matched before ContentCard because a VideoCard is also a ContentCard. Hero
    // video and hero content cards share HeroContentCardWrapper.
    private fun Card.toDelegateCard(isHeroCard: Boolean) = when (this) {
        is VideoCard -> if (isHeroCard) HeroContentCardWrapper(this) else {
            // Non-hero videos carry analytics parameters keyed by videoId. They are marked as
            // video on demand, with autoplay off and the user's login status.
            VideoCardDelegateItem(
                    video = this,
                    image = image,
                    videoAnalyticsConfiguration = VideoAnalyticsHandler.Configuration(section = "follow",
                            additionalParams = mapOf(videoId.orEmpty() to EngagementAnalyticsParams().apply {
                                putIfExists("cfc_video_name", title)
                                putIfExists("cfc_content_name", title)
                                putIfExists("cfc_content_id", id)
                                putString("cfc_content_type", contentType)
                                putString("cfc_content_date", ScreenTracker.retrieveAnalyticsValue(date))
                                putBoolean("cfc_autoplay", false)
                                putString("cfc_stream_type", "VOD")
                                // Login status, method and social provider are read from the
                                // current user info when the card is mapped, not when the video
                                // plays.
                                val userInfo = userSettings.userInfo
                                putString("cfc_login_status", userInfo.loggedInStatus)
                                putIfExists("cfc_login_method", userInfo?.authMethod)
                                putIfExists("cfc_login_social", userInfo?.authSocial)
                            }))
            )
        }
        is ContentCard -> if (isHeroCard) HeroContentCardWrapper(this) else this
        is LinkCard -> if (isHeroCard) HeroLinkCardWrapper(this) else this
        is ComponentCard -> component.let {
            // Only the three listed component types become swimlane delegates; other components
            // and other card types pass through unchanged.
            when (it) {
                is FeaturedVideos -> it.toDelegate(resources, id)
                is VideoList -> it.toDelegate(resources, id = id)
                is BoxsetVideos -> it.toDelegate(id)
                else -> this
            }
        }
        else -> this
    }

    // The title is optional, while the target URL is always sent.
    private fun trackExitLinkClick(title: String?, targetUrl: String) = userEngagementAnalytics.trackEvent(ExitLinkClick(
            "follow",
            params = EngagementAnalyticsParams().apply {
                putIfExists("cfc_exit_title", title)
                putString("cfc_exit_link", targetUrl)
            }
    ))
    // endregion
}
