/*
 * Presents the match-day predictor screen: it loads the user's predictions-game state from a
 * cached feed, turns each new state into an ordered map of tabs with fragment arguments, and
 * reports screen and launch analytics for the tab shown. Data comes in through onMapData, which
 * records gameId on the main thread, and through onData, which drops repeated states, resets the
 * answer lock, publishes the state to gameUserStateSubject and rebuilds the tabs. Submitting
 * predictions locks the answers, shows the login dialog, sends the predictions with the returned
 * token and then reloads the feed. While that is in progress, refreshOnAuthLocked stops the auth
 * listener set up in attachView from reloading the tabs. Tab positions used by trackTab, selectTab
 * and onTabSelected all follow the insertion order of the tabs map.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor

import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle

import com.chelseafc.the5thstand.R

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.FacebookEvent
import co.ix.analytics.userengagement.FeatureInteraction
import co.ix.analytics.userengagement.LaunchMatchPredictorEvent
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.ShareEvent
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.analytics.userengagement.mapper.AnalyticsParamsMapper
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.common.ChelseaNotificationUserManager
import co.ix.chelsea.repository.base.CachedFeedInt
import co.ix.chelsea.screens.common.navigation.ToastConfiguration
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter
import co.ix.chelsea.sharing.SharingManager

import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthDialogUiData
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.interactor.PredictionsGameInteractor
import com.jalnenix.chelsea.screen.article.ArticleScreenFragment
import com.jalnenix.chelsea.screen.article.configuration.ArticleConfiguration
import com.jalnenix.chelsea.screen.matchdaypredictor.MatchDayPredictorScreenContract.Tab
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.leaderboard.MatchDayPredictorLeaderboardScreenFragment
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictorNextGameScreenContract
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictorNextGameScreenContract.AnswersLock
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictorNextGameScreenFragment
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.results.`MatchDayPredictorResultsScreenContract$ScreenState`
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.results.MatchDayPredictorResultsScreenFragment
import com.jalnenix.common.base.activity.tabs.DefaultTabInfo
import com.jalnenix.common.base.activity.tabs.TabInfo
import com.jalnenix.common.base.mvp.Configurable
import com.jalnenix.common.base.mvp.RestorablePresenter
import com.jalnenix.common.base.mvp.RestorablePresenterDelegate

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import io.swagger.client.model.GameViewStateResponse
import io.swagger.client.model.MultilangBootstrap
import io.swagger.client.model.PlayerRoster
import io.swagger.client.model.PredictionsGameUserViewState
import io.swagger.client.model.SubmitPredictionsParameter
import io.swagger.client.model.SubmitPredictionsParameterPredictions
import com.jalnenix.chelsea.ext.handleLangTemplate
import co.ix.chelsea.auth.gigya.loggedInStatus

import java.sql.Timestamp
import java.util.concurrent.TimeUnit

class MatchDayPredictorScreenPresenter(
  private val predictionsGameInteractor: PredictionsGameInteractor,
  private val authManager: AuthManager,
  private val router: UriRouter,
  private val resources: Resources,
  private val bootstrap: MultilangBootstrap,
  private val dialogsFactory: DialogsFactory,
  private val authInteractor: AuthInteractor,
  notificationUserManager: ChelseaNotificationUserManager,
  private val userSettings: UserSettings,
  private val screenTracker: ScreenTracker,
  private val brazeAnalytics: BrazeAnalytics,
  private val userEngagementAnalytics: UserEngagementAnalytics,
  private val lang: String,
  configuration: PredictionsGameConfiguration,
  private val sharingManager: SharingManager,
  private val analyticsValuesProvider: PredictorAnalyticsValuesProvider,
  private val predictionsTeam: PlayerRoster,
  private val analyticsParamsMapper: AnalyticsParamsMapper,
  private val answersLockSubject: Subject<AnswersLock>,
  private val debuggableSettings: DebuggableSettings
) : SingleFeedPresenter<MatchDayPredictorScreenContract.View, PredictionsGameUserViewState, PredictionsGameUserViewState>(),
    MatchDayPredictorScreenContract.Presenter, Configurable<PredictionsGameConfiguration>,
    RestorablePresenter by RestorablePresenterDelegate("") {

  /**
   * Replaced by onTabSelected with a copy that carries the selected tab id; mapItemsToViews and
   * onShareClick read tabId back from it.
   */
  override var configuration: PredictionsGameConfiguration = configuration

  /**
   * Most recently built tabs, or null before the first build; mapItemsToViews compares the new
   * tabs with it to decide whether to move the pager or track.
   */
  var tabs: Map<MatchDayPredictorScreenContract.Tab, TabInfo>? = null
  /**
   * Set after a successful submit so that the next onData rebuilds everything even if the reloaded
   * state equals the current one; onData clears it when it uses it.
   */
  var forceDataRefresh = false

  /**
   * Tied to the user id at creation time; refreshTabs swaps in a new feed so that a login that
   * changes authManager.userId takes effect.
   */
  override var feed: CachedFeedInt<PredictionsGameUserViewState> =
      predictionsGameInteractor.predictionsGame(authManager.userId, predictionsTeam)
  /**
   * Kept in the delegate's state with a default of false; while it is true, auth changes seen in
   * attachView do not call refreshTabs.
   */
  private var refreshOnAuthLocked by state.default(false)

  /**
   * Holds the latest accepted state; isAnswersSubmitted and the change check in onData read its
   * current value, and the public observable is hidden so outside code cannot push values into it.
   */
  private val gameUserStateSubject = BehaviorSubject.create<PredictionsGameUserViewState>()
  override val gameUserStateObservable: Observable<PredictionsGameUserViewState> = gameUserStateSubject.hide()
  /**
   * Stays 0 until onMapData sets it; submit, share and launch analytics all send whatever value it
   * has at the time.
   */
  var gameId by state.default(0)

  /**
   * Only an explicit true marks the invite; null or false leaves the settings, the user attribute
   * and the toast untouched. This runs on every construction with such a configuration.
   */
  init {
    if (configuration.invited == true) {
      userSettings.invitedToPredictionsGame = true
      notificationUserManager.updateAttributeBoolean("PREDICTOR_BETA_USER", true)
      router.navigate(ToastConfiguration("You've been invited to Predictions Game!"))
    }
  }

  /**
   * Returns false before any state has been published, because the subject then has no value.
   */
  fun isAnswersSubmitted(): Boolean {
    return gameUserStateSubject.value?.userState?.userPredictions != null
  }

  /**
   * onLoaded is called for every emission, but the work below runs only for a state that differs
   * by equality, or when a refresh is being forced.
   */
  override fun onData(data: PredictionsGameUserViewState) {
    view?.onLoaded()
    if (gameUserStateSubject.value != data || forceDataRefresh) {
      // Unlocks the answers before the new state goes out, which undoes the LOCKED set in
      // submitPredictions once fresh data arrives.
      answersLockSubject.onNext(AnswersLock.DEFAULT)
      forceDataRefresh = false
      gameUserStateSubject.onNext(data)
      analyticsValuesProvider.init(data.gameState.nextGameFixture, data.gameState.yourResultsFixture)
      mapItemsToViews(data)
    }
  }

  private fun mapItemsToViews(data: PredictionsGameUserViewState) {
    val model = data.gameState

    val isAnswersSubmitted = data.userState.userPredictions != null
    val gameStatus = model.gameStatus
    val predictionsGameOpenDate = model.predictionsGameOpenDate
    // The branches are checked in order, so OFF_SEASON wins first. Example: OPEN with the open
    // date 120 s ahead gives 120 and TEASER; once that date has passed, or if it is null, the
    // helper gives 0 and the result is QUESTIONS.
    val screenState = when {
      gameStatus == GameViewStateResponse.GameStatusEnum.OFF_SEASON -> MatchDayPredictorNextGameScreenContract.ScreenState.OFF_SEASON
      predictionsGameOpenDate.secondUntilOpenGame() == 0L && gameStatus == GameViewStateResponse.GameStatusEnum.OPEN ->
        MatchDayPredictorNextGameScreenContract.ScreenState.QUESTIONS
      gameStatus == GameViewStateResponse.GameStatusEnum.CLOSED || gameStatus == GameViewStateResponse.GameStatusEnum.RESULTS ->
        MatchDayPredictorNextGameScreenContract.ScreenState.CLOSED
      gameStatus == GameViewStateResponse.GameStatusEnum.TEASER
          || (gameStatus == GameViewStateResponse.GameStatusEnum.OPEN && predictionsGameOpenDate.secondUntilOpenGame() > 0) ->
        MatchDayPredictorNextGameScreenContract.ScreenState.TEASER
      else -> MatchDayPredictorNextGameScreenContract.ScreenState.OFF_SEASON
    }

    val canShowPreviousGameResults = data.gameState.yourResultsFixture != null
    val isUserHasPreviousGamePredictions = data.userState.previousGamePredictions != null
    val isGameResultAvailable = data.gameState.previousGameAnswers != null
    // REGULAR when answers are submitted and the status is RESULTS or OFF_SEASON. Otherwise null,
    // which leaves out the results tab, when the previous fixture, the previous predictions or the
    // previous answers is missing. Example: status OPEN with all three present gives
    // PREVIOUS_GAME.
    val resultsPreviousGame = when {
      isAnswersSubmitted && (gameStatus == GameViewStateResponse.GameStatusEnum.RESULTS
          || gameStatus == GameViewStateResponse.GameStatusEnum.OFF_SEASON) ->
        `MatchDayPredictorResultsScreenContract$ScreenState`.REGULAR
      isAnswersSubmitted && gameStatus == GameViewStateResponse.GameStatusEnum.RESULTS
          || !(canShowPreviousGameResults && isUserHasPreviousGamePredictions && isGameResultAvailable) -> null
      else -> `MatchDayPredictorResultsScreenContract$ScreenState`.PREVIOUS_GAME
    }

    val rulesTitle = resources.getString(R.string.matchday_predictor_rules_tab)
    val prizesTitle = resources.getString(R.string.matchday_predictor_prizes_tab)
    // The results entry may be null, so filterNotNull drops it before toMap, which keeps list
    // order; the result is NEXT_GAME, [RESULTS], LEADERBOARD, RULES, PRIZES, and that order
    // decides the pager positions.
    val tabs = listOf(
      MatchDayPredictorScreenContract.Tab.NEXT_GAME to DefaultTabInfo(
        resources.getString(R.string.matchday_predictor_next_game_tab),
        MatchDayPredictorNextGameScreenFragment::class.java
      ).withArguments(
          MatchDayPredictorNextGameScreenFragment.Arguments(Bundle()).apply {
            this.screenState = screenState
            homeTeamScore = configuration.homeTeamScore
            awayTeamScore = configuration.awayTeamItemScore
            areAnswersSubmitted = isAnswersSubmitted
          }
      ),
      resultsPreviousGame?.let { screenState ->
        MatchDayPredictorScreenContract.Tab.RESULTS to DefaultTabInfo(
          resources.getString(R.string.matchday_predictor_your_results_tab),
          MatchDayPredictorResultsScreenFragment::class.java
        ).withArguments(
            MatchDayPredictorResultsScreenFragment.Arguments(Bundle()).apply {
              this.screenState = screenState
            }
        )
      },
      MatchDayPredictorScreenContract.Tab.LEADERBOARD to DefaultTabInfo(
        resources.getString(R.string.matchday_predictor_leaderboard_tab),
        MatchDayPredictorLeaderboardScreenFragment::class.java
      ).withArguments(
          MatchDayPredictorLeaderboardScreenFragment.Arguments(Bundle()).apply {
            deeplinkCountryFilter = configuration.country
            // Set only when the configuration has a period, so otherwise the argument keeps its
            // own default.
            configuration.leaderboardPeriod?.let { leaderboardPeriod = it }
          }
      ),
      MatchDayPredictorScreenContract.Tab.RULES to DefaultTabInfo(
        rulesTitle,
        ArticleScreenFragment::class.java
      ).withArguments(
          ArticleScreenFragment.argsForTab(
              ArticleConfiguration(
                // Roster ordinal 1 uses the women's pages, any other roster the men's pages
                when (predictionsTeam.ordinal) {
                  // Ordinal 1 selects the women's paths here and for prizes below; the lang value
                  // fills each path's template.
                  1 -> bootstrap.predictionsGame.pagePaths.rules.women.handleLangTemplate(lang)
                  else -> bootstrap.predictionsGame.pagePaths.rules.men.handleLangTemplate(lang)
                },
                rulesTitle
              )
          )
      ),
      MatchDayPredictorScreenContract.Tab.PRIZES to DefaultTabInfo(
        prizesTitle,
        ArticleScreenFragment::class.java
      ).withArguments(
          ArticleScreenFragment.argsForTab(
              ArticleConfiguration(
                when (predictionsTeam.ordinal) {
                  1 -> bootstrap.predictionsGame.pagePaths.prizes.women.handleLangTemplate(lang)
                  else -> bootstrap.predictionsGame.pagePaths.prizes.men.handleLangTemplate(lang)
                },
                prizesTitle
              )
          )
      )
    )
        .filterNotNull()
        .toMap()

    // The view receives the tabs before the comparison and tracking below.
    view?.setTabs(tabs.values.toList())
    val oldTabs = this.tabs
    // True if any new tab key was missing from the old map, or if its argument object is unequal
    // by != to the old one.
    val hashChanged = tabs.any { (k, v) ->
      val oldTab = oldTabs?.get(k)
      oldTab == null || v.fragmentArgs != oldTab.fragmentArgs
    }

    // switchTab compares whole maps, and addTab marks the first build, when oldTabs is still null.
    val switchTab = oldTabs != tabs || hashChanged
    val addTab = oldTabs == null
    // Finds the position of the configured tab id, falling back to 0 when the id is null or not
    // present. Example: LEADERBOARD is at index 1 without the results tab and at index 2 with it.
    val tabIndex = configuration.tabId?.let { id ->
      tabs.keys.toList().indexOfFirst { it.id == id }.takeIf { it != -1 } ?: 0
    } ?: 0
    when {
      addTab -> {
        // On the first build a non-zero index only moves the pager without tracking here, while
        // index 0 is tracked directly.
        if (tabIndex != 0) {
          view?.setCurrentViewPagerItem(tabIndex, false)
        } else {
          trackTab(tabIndex, tabs)
        }
      }
      switchTab -> trackTab(tabIndex, tabs)
    }
    // Stored only after the comparison, so the next call compares against this build.
    this.tabs = tabs
  }

  /**
   * Passes the data through unchanged on the main thread, recording its gameId along the way.
   */
  override fun onMapData(data: PredictionsGameUserViewState): Observable<PredictionsGameUserViewState> {
    return Observable.just(data)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { gameState ->
          gameId = gameState.gameState.gameId
        }
  }

  override fun onShareClick() {
    // Ordinal 0 uses the men's link and 1 the women's; any other ordinal, or a null link, returns
    // before anything is tracked or shared.
    val url = when (predictionsTeam.ordinal) {
      0 -> bootstrap.predictionsGame.sharingLinks.men
      1 -> bootstrap.predictionsGame.sharingLinks.women
      else -> null
    } ?: return
    val shareEvent = ShareEvent.ShareEventBuilder()
        .section("play predictor")
        .sharingUrl(url)
        .matchID(gameId)

    analyticsValuesProvider.sectionL1?.let {
      shareEvent.sectionL1(it)
    }

    // Uses the analytics name of the tab whose id matches the configured tabId, or "next game"
    // when tabs is null or no tab matches.
    shareEvent.sectionL2(tabs?.keys?.toList()?.find { it.id == configuration.tabId }
        ?.analyticsName
        ?: "next game")
    userEngagementAnalytics.trackEvent(shareEvent.build())

    sharingManager.share(
      url,
      resources.getString(R.string.play_predictor_sharing_generic_title),
      null
    )
  }

  /**
   * A position outside the tabs gives a null tab, and that stores a null tabId. Tracking runs on
   * every call, even when the same tab is selected again.
   */
  override fun onTabSelected(position: Int) {
    val tab = tabs?.keys?.toList()?.getOrNull(position)
    if (tab?.id != configuration.tabId) {
      val configuration = configuration.copy(tabId = tab?.id)
      this.configuration = configuration
    }
    trackTab(position, tabs)
  }

  /**
   * Builds a new feed for the current user id, clears its cache and then asks the base presenter
   * to reload through onFeedChanged.
   */
  override fun refreshTabs() {
    feed = predictionsGameInteractor.predictionsGame(authManager.userId, predictionsTeam)
    feed.clearCache()
    onFeedChanged()
  }

  override fun selectTab(tab: MatchDayPredictorScreenContract.Tab, smooth: Boolean) {
    // Falls back to position 0 when tabs is null or no tab has that id.
    val index = tabs?.keys?.toList()?.indexOfFirst { it.id == tab.id }
        ?.takeIf { it != -1 }
        ?: 0
    view?.setCurrentViewPagerItem(index, smooth)
  }

  override fun submitPredictions(predictions: List<SubmitPredictionsParameterPredictions>) {
    // Set before the dialog opens so the auth change it causes does not refresh the tabs from
    // attachView. Cancelling the dialog or the end of the submit clears it.
    refreshOnAuthLocked = true
    val data = AuthDialogUiData(
      R.string.general_login_dialog_title,
      R.string.submit_predictions_login_dialog_text
    )
    val cancelAction = { _: DialogInterface -> refreshOnAuthLocked = false }
    answersLockSubject.onNext(AnswersLock.LOCKED)
    // Taken before the dialog opens: true means the user was logged out, so a successful submit
    // reloads through refreshTabs with a feed for the new user id.
    val shouldReloadOnAuthorized = !authManager.isAuthorised
    disposables.add(
      authManager.showAuthorisationDialog(dialogsFactory, data, null, cancelAction) { userToken, country ->
        sendPredictions(shouldReloadOnAuthorized, predictions, userToken, country)
      }
    )
  }

  /**
   * Called from the dialog's success callback with the token and country it returns.
   */
  private fun sendPredictions(
    shouldReloadOnAuthorized: Boolean,
    predictions: List<SubmitPredictionsParameterPredictions>,
    userToken: String,
    country: String?
  ) {
    disposables.add(
      predictionsGameInteractor.submitPredictions(gameId, userToken, SubmitPredictionsParameter(predictions), country)
          .doFinally { refreshOnAuthLocked = false }
          .subscribe({
            // Forces onData to rebuild the tabs even if the reloaded state matches, because the
            // clear-cache path may return equal data.
            forceDataRefresh = true
            if (shouldReloadOnAuthorized) {
              refreshTabs()
            } else {
              feed.clearCache()
              onFeedChanged()
            }
          }, {
            // On failure only the answer lock is reset; no reload happens.
            answersLockSubject.onNext(AnswersLock.DEFAULT)
          })
    )
  }

  /**
   * Uses position in the map's order; a null map or an out-of-range position returns without
   * tracking anything.
   */
  fun trackTab(position: Int, tabs: Map<Tab, TabInfo>?) {
    val (tab, tabInfo) = tabs?.toList()?.getOrNull(position) ?: return
    // The screen state is read only for a NEXT_GAME tab built with the next-game fragment; missing
    // arguments fall back to an empty Bundle.
    val screenState = if (tab == Tab.NEXT_GAME && tabInfo.fragmentClass == MatchDayPredictorNextGameScreenFragment::class.java) {
      val arguments = tabInfo.fragmentArgs ?: Bundle()
      MatchDayPredictorNextGameScreenFragment.Arguments(arguments).screenState
    } else {
      null
    }
    // Only the QUESTIONS state has an interaction name, so customData is null for every other
    // state and tab.
    val interactionName = when (screenState) {
      MatchDayPredictorNextGameScreenContract.ScreenState.QUESTIONS -> "matchday predictor - game started"
      else -> null
    }
    val customData = interactionName?.let { mapOf("cfcData.interaction.name" to interactionName) }
    // The when covers each Tab, so every tab maps to a tracker state; that state and the tab's
    // analytics name are reported together.
    when (tab) {
      Tab.NEXT_GAME -> ScreenTracker.State.PREDICTIONS_NEXT_GAME
      Tab.RESULTS -> ScreenTracker.State.PREDICTIONS_RESULTS
      Tab.LEADERBOARD -> ScreenTracker.State.PREDICTIONS_LEADERBOARD
      Tab.RULES -> ScreenTracker.State.PREDICTIONS_RULES
      Tab.PRIZES -> ScreenTracker.State.PREDICTIONS_PRIZES
    }.let {
      screenTracker.track(state = it, fields = customData)
      brazeAnalytics.trackScreen(tab.analyticsName)
    }
    // Launch events fire each time the questions tab is tracked while the latest published state
    // has no user predictions.
    if (screenState == MatchDayPredictorNextGameScreenContract.ScreenState.QUESTIONS && !isAnswersSubmitted()) {
      // userInfo is read with ?. below, but loggedInStatus is an extension called on it directly.
      val userInfo = userSettings.userInfo

      val builder = LaunchMatchPredictorEvent.LaunchMatchPredictorEventBuilder()
          .loginStatus(userInfo.loggedInStatus)
          .cfcMatchId(gameId)
      userInfo?.authMethod?.let { builder.loginMethod(it) }
      userInfo?.authSocial?.let { builder.loginSocial(it) }

      analyticsValuesProvider.sectionL1?.let {
        builder.sectionL1(it)
      }
      userEngagementAnalytics.trackEvent(builder.build())

      // The Facebook event goes out with every launch event.
      userEngagementAnalytics.trackEvent(FacebookEvent("fb_mobile_rate"))

      // interactionName is non-null whenever this block runs, because both depend on QUESTIONS.
      interactionName?.let { nonNullInteractionName ->
        val interactionEvent = FeatureInteraction.FeatureInteractionBuilder()
            .section("play predictor")
            .featureInteraction(nonNullInteractionName)

        analyticsValuesProvider.sectionL1?.let {
          interactionEvent.sectionL1(it)
        }

        userEngagementAnalytics.trackEvent(interactionEvent.build())
      }
    }
  }

  /**
   * Each auth emission reloads the tabs unless a submit has locked refreshing; errors are
   * swallowed, and the subscription is held in disposables.
   */
  override fun attachView(view: MatchDayPredictorScreenContract.View) {
    super.attachView(view)
    disposables.add(
      authManager.observeAuthorisation()
          .subscribe(
            {
              if (!refreshOnAuthLocked) {
                refreshTabs()
              }
            },
            { }
          )
    )
  }

  override fun shouldRespectAppStatus(): Boolean = false
}

/**
 * Whole seconds left before the game opens: none once it has opened, or when it has no open date.
 */
private fun Timestamp?.secondUntilOpenGame(): Long =
  this?.let { maxOf(0L, TimeUnit.MILLISECONDS.toSeconds(it.time - System.currentTimeMillis())) } ?: 0L
