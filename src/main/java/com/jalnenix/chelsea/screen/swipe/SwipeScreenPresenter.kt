/*
 * Builds a swipeable pager of article and video-details tabs from the followed feed, and keeps the
 * toolbar title and page analytics in step with the visible page. onMapData turns the hero card
 * and the personalization-accepted cards into index-aligned tab and content-path lists, always
 * including the configured path. onData passes these to the view and selects a page only on the
 * first load. While attached, the presenter acts only on controller title and analytics emissions
 * for the current page. onPageSelected replays any title or analytics already stored for the newly
 * selected page.
 */
package com.jalnenix.chelsea.screen.swipe

import android.os.Bundle

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.braze.BrazeEvent
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.analytics.userengagement.ViewSwipeArticleEvent
import co.ix.analytics.userengagement.mapper.AnalyticsParamsMapper
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter

import com.jalnenix.chelsea.ext.DefaultConfigurable
import com.jalnenix.chelsea.interactor.SportInteractor
import com.jalnenix.chelsea.screen.article.ArticleScreenFragment
import com.jalnenix.chelsea.screen.article.configuration.ArticleConfiguration
import com.jalnenix.chelsea.screen.video.details.VideoDetailsScreenContract
import com.jalnenix.chelsea.screen.video.details.VideoDetailsScreenFragment
import com.jalnenix.common.base.activity.tabs.DefaultTabInfo
import com.jalnenix.common.base.activity.tabs.TabInfo
import com.jalnenix.common.base.mvp.Configurable
import com.jalnenix.common.base.mvp.RestorablePresenter

import io.reactivex.Observable
import io.swagger.client.model.Card
import io.swagger.client.model.Follow
import io.swagger.client.model.NewsCard
import io.swagger.client.model.VideoCard

import timber.log.Timber
import com.jalnenix.chelsea.model.getPersonalizationAcceptableCard
import com.jalnenix.chelsea.model.isAcceptableOrNull

class SwipeScreenPresenter(
  sportInteractor: SportInteractor,
  private val userSettings: UserSettings,
  private val externalToolbarController: ExternalScreenController,
  private val userEngagementAnalytics: UserEngagementAnalytics,
  private val screenTracker: ScreenTracker,
  private val brazeAnalytics: BrazeAnalytics,
  private val analyticsParamsMapper: AnalyticsParamsMapper,
  configuration: SwipeScreenContract.Configuration
) : SingleFeedPresenter<SwipeScreenContract.View, Follow, SwipeScreenPresenter.ScreenData>(),
  SwipeScreenContract.Presenter,
  Configurable<SwipeScreenContract.Configuration> by DefaultConfigurable(configuration),
  RestorablePresenter by RestorablePresenter(keyPrefix = "") {

  /**
   * Index-aligned with the tabs last shown. It stays empty until the first onData, which is how
   * onData tells the initial setup apart from a refresh.
   */
  private var contentPaths: List<String> = emptyList()
  /**
   * Kept in restorable state, defaulting to the configured path. Every controller emission is
   * matched against it.
   */
  private var currentPageContentPath: String by state.default(configuration.contentPath)
  /**
   * The page for which a swipe event was last sent. Because it starts at the configured path, the
   * opening page never produces a swipe event.
   */
  private var lastSwipeTrackedContentPath: String by state.default(configuration.contentPath)
  /**
   * Not in restorable state, so ContentSwiped fires once per presenter instance, on the first real
   * page change.
   */
  private var needToFireBrazeEvent = true

  override val feed: CachedFeed<Follow> = sportInteractor.follow

  override fun attachView(view: SwipeScreenContract.View) {
    super.attachView(view)

    // Both subscriptions go into disposables, so they live only as long as the base class keeps
    // that container.
    externalToolbarController.isActive = true
    externalToolbarController.titleUpdatesObservable
      .subscribe({ (contentPath, title) ->
        if (currentPageContentPath == contentPath) {
          view?.let { view -> view.setTitle(title) }
        }
      }, { throwable -> Timber.e(throwable) }).let { disposables.add(it) }

    externalToolbarController.analyticsObservable
      .subscribe({ (contentPath, analyticsData) ->
        if (currentPageContentPath == contentPath) {
          // For example, opening on A and swiping to B: B's emission differs from the last tracked
          // A, so a swipe event is sent and B is recorded. A repeat emission for B is then tracked
          // without one.
          trackPage(analyticsData, contentPath != lastSwipeTrackedContentPath)
        }
      }, { throwable -> Timber.e(throwable) }).let { disposables.add(it) }
  }

  override fun detachView(view: SwipeScreenContract.View) {
    super.detachView(view)
    // Clearing the cached titles and deferred analytics stops onPageSelected from replaying
    // entries left from an earlier attachment.
    externalToolbarController.apply {
      isActive = false
      titlesMap.clear()
      deferredAnalyticsActionMap.clear()
    }
  }

  override fun shouldRespectAppStatus() = false

  override fun onData(data: ScreenData) {
    view?.let { view -> view.onLoaded() }
    val initialSetup = contentPaths.isEmpty()
    contentPaths = data.contentPaths
    view?.let { view -> view.showTabs(data.tabs.toTypedArray()) }
    // On later feed refreshes the current page position is left alone. Only the tabs are replaced.
    if (initialSetup) {
      view?.let { view -> view.setCurrentViewPagerItem(data.selectedPageIndex, false) }
    }
  }

  override fun onMapData(data: Follow): Observable<ScreenData> {
    val tabsList = ArrayList<TabInfo>()
    val contentPathsList = ArrayList<String>()
    // The hero card, if accepted, becomes the first tab, ahead of the regular cards.
    val heroCard = data.heroCards?.let {
      it.getPersonalizationAcceptableCard(userSettings)
    }
    if (heroCard != null) {
      val tabInfoContentPathPair = heroCard.toTabInfoContentPathPair()
      if (tabInfoContentPathPair != null) {
        tabsList.add(tabInfoContentPathPair.first)
        contentPathsList.add(tabInfoContentPathPair.second)
      }
    }
    data.cards.filter {
      it.personalizationConfig.isAcceptableOrNull(userSettings)
    }
      .forEach {
        val tabInfoContentPathPair = it.toTabInfoContentPathPair()
        if (tabInfoContentPathPair != null) {
          tabsList.add(tabInfoContentPathPair.first)
          contentPathsList.add(tabInfoContentPathPair.second)
        }
      }

    // the requested contentPath may be missing from the feed cards; in this case add it as the first tab
    val contentPath = configuration.contentPath
    // If the configured path is missing, it becomes index 0. For example, feed paths [x, y] with
    // config z become [z, x, y], and its tab type follows the screen type.
    if (!contentPathsList.contains(contentPath)) {
      tabsList.add(
        0,
        when (configuration.screenType) {
          SwipeScreenContract.SwipeScreenType.VIDEO -> createVideoDetailsTabInfo(contentPath)
          else -> createArticleTabInfo(contentPath)
        }
      )
      contentPathsList.add(0, contentPath)
    }
    // Keeps the current page selected when its path is still in the list; otherwise it falls back
    // to the first tab.
    val selectedIndex = contentPathsList.indexOf(currentPageContentPath).takeIf { it >= 0 } ?: 0
    return Observable.just(ScreenData(tabsList, contentPathsList, selectedIndex))
  }

  override fun onPageSelected(position: Int) {
    // The position is assumed to index the most recent contentPaths, so the view's pages must
    // match the last onData.
    val contentPath = contentPaths[position]
    if (contentPath != currentPageContentPath) {
      currentPageContentPath = contentPath
      if (needToFireBrazeEvent) {
        needToFireBrazeEvent = false
        brazeAnalytics.trackEvent(BrazeEvent.ContentSwiped)
      }
      // Analytics stored before this page became current is tracked now, as a swipe.
      externalToolbarController.deferredAnalyticsActionMap[contentPath]
        ?.let { analyticsData -> trackPage(analyticsData, needToTrackDeferredSwipeAnalytics = true) }

      externalToolbarController.titlesMap[contentPath]
        ?.let { title -> view?.let { view -> view.setTitle(title) } }
    }
  }

  /**
   * Only news and video cards with a non-empty content path yield a tab. All other cards are
   * skipped.
   */
  private fun Card.toTabInfoContentPathPair(): Pair<TabInfo, String>? = when (this) {
    is NewsCard -> contentPath?.takeIf { it.isNotEmpty() }
      ?.let { createArticleTabInfo(contentPath = it) to it }
    is VideoCard -> contentPath?.takeIf { it.isNotEmpty() }
      ?.let { createVideoDetailsTabInfo(contentPath = it) to it }
    else -> null
  }

  private fun createArticleTabInfo(contentPath: String): TabInfo {
    val fragmentArgs = ArticleScreenFragment.argsForTab(ArticleConfiguration(contentPath))
    return DefaultTabInfo(
      "",
      ArticleScreenFragment::class.java
    ).apply { this.fragmentArgs = fragmentArgs }
  }

  private fun createVideoDetailsTabInfo(contentPath: String): TabInfo {
    val configuration = VideoDetailsScreenContract.Configuration(contentPath)
    // The configuration's uri goes under a literal key alongside tab mode, instead of through a
    // helper like argsForTab.
    val fragmentArgs = VideoDetailsScreenFragment.Arguments(Bundle()).apply {
      isTabMode = true
      bundle.putParcelable("CONFIGURATION_ARG", configuration.uri)
    }.bundle
    return DefaultTabInfo(
      "",
      VideoDetailsScreenFragment::class.java
    ).apply { this.fragmentArgs = fragmentArgs }
  }

  private fun trackPage(
    analyticsData: ExternalScreenController.AnalyticsData,
    needToTrackDeferredSwipeAnalytics: Boolean
  ) {
    with(analyticsData) {
      deferredAnalyticsAction.executeWith(
        screenTracker,
        userEngagementAnalytics,
        brazeAnalytics,
        analyticsParamsMapper
      )
      if (needToTrackDeferredSwipeAnalytics) {
        // Recorded before the event is sent, so a later emission for this same page is not counted
        // as another swipe.
        lastSwipeTrackedContentPath = currentPageContentPath
        userEngagementAnalytics.trackEvent(
          ViewSwipeArticleEvent(ViewSwipeArticleEvent.ViewArticleEventBuilder(firebaseAnalyticsParams))
        )
      }
    }
  }

  data class ScreenData(
    val tabs: List<TabInfo>,
    val contentPaths: List<String>,
    val selectedPageIndex: Int
  )
}
