/*
 * Presenter for the next-game tab of the match day predictor. It merges the root presenter's game
 * and user state with a local refresh trigger and the answer-lock stream. On the main thread it
 * seeds predictionsHolder with default, pre-selected or saved answers. On a computation thread it
 * then builds the ordered list of delegate items, which is handed back to the view on the main
 * thread. Edit and submit clicks change isInEditMode and fire the refresh trigger, and confirmed
 * submissions send every prediction in the holder to the root presenter. Both subjects are
 * PublishSubjects, so they must be subscribed in attachView before anything is emitted on them.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame

import android.content.res.Resources

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.braze.BrazeEvent
import co.ix.analytics.userengagement.FeatureInteraction
import co.ix.analytics.userengagement.FirebaseScreenViewEvent
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.analytics.userengagement.mapper.AnalyticsParamsMapper
import co.ix.chelsea.auth.gigya.UserSettings

import com.chelseafc.the5thstand.R
import com.gojuno.koptional.Some
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.delegate.predictions.FirstGoalTimeItem
import com.jalnenix.chelsea.delegate.predictions.MatchDayCornersPredictorDelegateItem
import com.jalnenix.chelsea.delegate.predictions.MatchDayCountdownTimerDelegateItem
import com.jalnenix.chelsea.delegate.predictions.MatchDayGoalScorerDelegateItem
import com.jalnenix.chelsea.delegate.predictions.MatchDayPossessionPredictorDelegateItem
import com.jalnenix.chelsea.delegate.predictions.MatchDayShotsOnTargetPredictorDelegateItem
import com.jalnenix.chelsea.delegate.predictions.MatchDaySubmitItem
import com.jalnenix.chelsea.delegate.predictions.MatchdayOverallShotsPredictorDelegateItem
import com.jalnenix.chelsea.delegate.predictions.MatchdayScorePredictorDelegateItem
import com.jalnenix.chelsea.delegate.predictions.PresenterMatchDayPossessionPredictorDelegate
import com.jalnenix.chelsea.delegate.predictions.ScoreViewDelegateData
import com.jalnenix.chelsea.screen.matchdaypredictor.MatchDayPredictorScreenContract
import com.jalnenix.chelsea.screen.matchdaypredictor.PredictorAnalyticsValuesProvider
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictorNextGameScreenContract.AnswersLock
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictorNextGameScreenContract.AnswersLock.LOCKED
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictorNextGameScreenContract.ScreenState
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictorNextGameScreenContract.ScreenState.CLOSED
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictorNextGameScreenContract.ScreenState.OFF_SEASON
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictorNextGameScreenContract.ScreenState.QUESTIONS
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictorNextGameScreenContract.ScreenState.TEASER
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictorNextGameScreenContract.SelectedTeamsScore
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.delegate.CountDownDelegatesPresenter
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.delegate.ClosedGameMessageDelegate
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.delegate.OffSeasonMessageDelegate
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.delegate.OpenEnteredGameCountdownDelegate
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.delegate.OpenGameCountDownDelegate
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.delegate.PreGameCountDownDelegate
import com.jalnenix.common.base.mvp.BasePresenter
import com.jalnenix.common.base.mvp.RestorablePresenter
import com.jalnenix.common.base.mvp.RestorablePresenterImpl
import com.jalnenix.common.base.provider.SimpleDelegateItem

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.swagger.client.model.AwayTeamScoreQuestion
import io.swagger.client.model.ChelseaCornersQuestion
import io.swagger.client.model.ChelseaFirstGoalTimeQuestion
import io.swagger.client.model.ChelseaGoalScorerQuestion
import io.swagger.client.model.ChelseaOverallShotsCountQuestion
import io.swagger.client.model.ChelseaPossessionQuestion
import io.swagger.client.model.ChelseaShotsOnTargetCountQuestion
import io.swagger.client.model.HomeTeamScoreQuestion
import io.swagger.client.model.MultilangBootstrap
import io.swagger.client.model.PlayerPredictionsGameAnswer
import io.swagger.client.model.PredictionsGameAnswer
import io.swagger.client.model.PredictionsGameUserViewState
import io.swagger.client.model.SubmitPredictionsParameterPredictions
import io.swagger.client.model.IntegerPredictionsGameAnswer

import timber.log.Timber
import co.ix.chelsea.auth.gigya.loggedInStatus
import com.jalnenix.chelsea.model.default
import com.jalnenix.chelsea.model.isChelsea

/**
 * Takes its screen state and submission flag as fixed constructor values, so a change of game
 * phase needs a new presenter instance rather than an update here.
 */
class MatchDayPredictorNextGameScreenPresenter(
    private val rootPresenter: MatchDayPredictorScreenContract.Presenter,
    private val resources: Resources,
    private val predictionsHolder: MatchDayPredictionsHolder,
    private val bootstrap: MultilangBootstrap,
    private val screenState: ScreenState,
    private val selectedTeamsScore: SelectedTeamsScore,
    private val brazeAnalytics: BrazeAnalytics,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val screenTracker: ScreenTracker,
    private val analyticsValuesProvider: PredictorAnalyticsValuesProvider,
    private val authManager: AuthManager,
    private val answersLockObservable: Observable<AnswersLock>,
    private val analyticsParamsMapper: AnalyticsParamsMapper,
    countDownDelegatesPresenter: CountDownDelegatesPresenter,
    private val areAnswersSubmitted: Boolean,
    private val userSettings: UserSettings
) : BasePresenter<MatchDayPredictorNextGameScreenContract.View>(),
    MatchDayPredictorNextGameScreenContract.Presenter,
    CountDownDelegatesPresenter.OnTimerCompletedListener,
    RestorablePresenter by RestorablePresenterImpl("") {
    /**
     * Inputs are editable only in the QUESTIONS state, and then only if nothing is submitted yet
     * or the user chose to edit. For example, QUESTIONS with answers submitted and no edit mode
     * gives false, so every item renders read-only.
     */
    private val areQuestionsActive: Boolean
        get() = screenState == QUESTIONS && (!areAnswersSubmitted || isInEditMode)
    /**
     * Kept in restorable state with a default of 0. It detects a switch to a different game so the
     * holder is reseeded, and it is reported as cfc_match_id.
     */
    private var gameId by state.default(0)
    /**
     * Starts as the empty disposable so detachView can dispose it without a null check.
     */
    private var countdownTimerDisposable: Disposable = EmptyDisposable.INSTANCE

    init {
        // Registers this presenter so that a finished countdown reaches onTimerCompleted and
        // refreshes all tabs.
        countDownDelegatesPresenter.onTimerCompleted = this
    }

    /**
     * Emits only to current subscribers, so scroll events sent before attachView subscribes are
     * lost.
     */
    private val scrollFromScoresSubject = PublishSubject.create<Unit>()
    /**
     * Feeds combineLatest, which emits nothing until every source has emitted once, so the onNext
     * after subscribing is needed for the first render.
     */
    private val refreshDataSubject = PublishSubject.create<Unit>()
    /**
     * Restorable flag so the empty-score Braze event is sent at most once, even across state
     * restore.
     */
    private var chelseaEmptyScoreSent by state.default(false)
    /**
     * Restorable so a user who was editing stays in edit mode after recreation.
     */
    private var isInEditMode by state.default(false)

    override fun attachView(view: MatchDayPredictorNextGameScreenContract.View) {
        super.attachView(view)

        // Signing out drops edit mode. This does not trigger a refresh by itself, so the list only
        // updates on the next combined emission.
        disposables.add(authManager.observeAuthorisation()
            .map { it is Some<*> }
            .subscribe({
                if (!it) {
                    isInEditMode = false
                }
            }, Timber::e)
        )
        // Any emission from the three sources reruns both the holder seeding and the full list
        // build with the latest values of all three.
        disposables.add(
            Observable
                .combineLatest(
                    rootPresenter.gameUserStateObservable,
                    refreshDataSubject,
                    answersLockObservable,
                    Function3 { gameUserState: PredictionsGameUserViewState, _: Unit, answersLock: AnswersLock ->
                        Pair(gameUserState, answersLock)
                    }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { (gameUserState, answersLock) ->
                    if (gameId != gameUserState.gameState.gameId || answersLock != LOCKED) {
                        // The holder is reseeded when the game changed or the answers are not
                        // locked. With the same game and a LOCKED state, the holder keeps whatever
                        // the user has already entered.
                        gameId = gameUserState.gameState.gameId
                        // Off-season and closed-without-submission both show every question at its
                        // default value, ignoring any saved answers.
                        val isOffSeason = screenState == OFF_SEASON
                        val isClosed =
                            !areAnswersSubmitted && screenState == CLOSED
                        val useDefaults = isOffSeason || isClosed
                        // Null when the user has no saved predictions, which sends score questions
                        // to the pre-selected scores below.
                        val answers = gameUserState.userState.userPredictions
                        // questionIds is keyed by list position, so it stays in step with the item
                        // indices used when the list is built.
                        gameUserState.gameState.questions.forEachIndexed { index, question ->
                            predictionsHolder.questionIds[index] = question.id
                            // Precedence: defaults first; then, with no saved answers, the
                            // pre-selected score for score questions or the default for others;
                            // otherwise the saved answer, falling back to the default.
                            when {
                                useDefaults -> question.default
                                answers == null -> when (question) {
                                    is HomeTeamScoreQuestion -> selectedTeamsScore.homeTeamScore
                                    is AwayTeamScoreQuestion -> selectedTeamsScore.awayTeamScore
                                    else -> null
                                } ?: question.default
                                else -> {
                                    // All these question types store integer answers, matched by
                                    // question id through getIntAnswer.
                                    when (question) {
                                        is HomeTeamScoreQuestion, is AwayTeamScoreQuestion, is ChelseaPossessionQuestion, is ChelseaFirstGoalTimeQuestion, is ChelseaCornersQuestion, is ChelseaOverallShotsCountQuestion, is ChelseaShotsOnTargetCountQuestion -> answers.getIntAnswer(
                                            question.id
                                        )?.answer
                                        is ChelseaGoalScorerQuestion -> {
                                            // A goal scorer answer holds a player, and its
                                            // playerId becomes the prediction value.
                                            answers
                                                .filterIsInstance<PlayerPredictionsGameAnswer>()
                                                .firstOrNull { it.questionId == question.id }
                                                ?.player?.playerId
                                        }
                                        else -> null
                                    } ?: question.default
                                }
                            }?.let { prediction ->
                                // Score questions are stored under fixed keys so they can be found by team
                                val questionId = when (question) {
                                    is HomeTeamScoreQuestion -> 52342
                                    is AwayTeamScoreQuestion -> 93943
                                    else -> index
                                }
                                // A null prediction skips the put, so any earlier entry under that
                                // key is left unchanged. A non-null one replaces the entry under
                                // the same key.
                                predictionsHolder.userPredictions.put(
                                    questionId,
                                    UserPrediction(question.id, prediction)
                                )
                            }
                        }
                    }
                }
                .observeOn(Schedulers.computation())
                .map { (gameUserState) ->
                    val gameState = gameUserState.gameState

                    // Final order is the state header, the score item, the other questions in
                    // server order, the countdown, and then submit.
                    val list = mutableListOf<Any>()

                    // The edit-mode branch is checked before the submitted branch, so a user
                    // editing submitted answers sees the editing layout rather than the
                    // entered-game countdown.
                    val gameStateDelegate: Any? = when {
                        screenState == TEASER -> {
                            // A teaser without an open date yields null, and the list then starts
                            // without a header.
                            gameState.predictionsGameOpenDate?.let {
                                PreGameCountDownDelegate.Data(
                                    it
                                )
                            }
                        }
                        // This branch is a plain layout item that carries no data.
                        screenState == QUESTIONS && isInEditMode -> SimpleDelegateItem(R.layout.part_matchday_open_editing_game)
                        screenState == QUESTIONS && areAnswersSubmitted -> OpenEnteredGameCountdownDelegate.Data(
                            gameState.predictionsGameEndDate
                        )
                        screenState == QUESTIONS -> {
                            OpenGameCountDownDelegate.Data(gameState.predictionsGameEndDate)
                        }
                        screenState == CLOSED -> {
                            when {
                                // The message pair differs only in whether the user got answers in
                                // before the game closed.
                                areAnswersSubmitted -> ClosedGameMessageDelegate.Data(
                                    R.string.matchday_predictor_submitted_success_message_text,
                                    R.string.matchday_predictor_submitted_game_closed_message
                                )
                                else -> ClosedGameMessageDelegate.Data(
                                    R.string.placeholder_next_tab_game_closed,
                                    R.string.placeholder_next_tab_game_closed_message
                                )
                            }
                        }
                        // States other than these five give no header.
                        screenState == OFF_SEASON -> OffSeasonMessageDelegate.Data
                        else -> null
                    }
                    // A null header is left out, which shifts the score item's insert position
                    // below.
                    gameStateDelegate?.let {
                        list.add(it)
                    }

                    // With no questions the list holds only the header, with no countdown and no
                    // submit item.
                    if (gameState.questions.isNotEmpty()) {
                        // Score questions are only captured during the loop, because both are
                        // needed to build one combined score item afterwards.
                        var homeScoreQuestion: HomeTeamScoreQuestion? = null
                        var awayScoreQuestion: AwayTeamScoreQuestion? = null

                        gameState.questions
                            .forEachIndexed { index, question ->
                                val isActive = areQuestionsActive
                                list.add(
                                    when (question) {
                                        is HomeTeamScoreQuestion -> {
                                            homeScoreQuestion = question
                                            // Returning from the lambda skips the add, so score
                                            // questions produce no item of their own.
                                            return@forEachIndexed
                                        }
                                        is AwayTeamScoreQuestion -> {
                                            awayScoreQuestion = question
                                            return@forEachIndexed
                                        }
                                        is ChelseaGoalScorerQuestion -> MatchDayGoalScorerDelegateItem(index, question.players, isActive)
                                        is ChelseaOverallShotsCountQuestion -> MatchdayOverallShotsPredictorDelegateItem(index, question.image, question.minimumValue, question.maximumValue, isActive)
                                        is ChelseaCornersQuestion -> MatchDayCornersPredictorDelegateItem(index, question.image, question.minimumValue, question.maximumValue, isActive)
                                        is ChelseaShotsOnTargetCountQuestion -> MatchDayShotsOnTargetPredictorDelegateItem(index, question.image, question.minimumValue, question.maximumValue, isActive)
                                        is ChelseaPossessionQuestion -> MatchDayPossessionPredictorDelegateItem(
                                            index,
                                            question.image,
                                            gameState.nextGameFixture.homeTeam.logo,
                                            gameState.nextGameFixture.awayTeam.logo,
                                            question.minimumValue,
                                            question.maximumValue,
                                            if (bootstrap.isChelsea(gameState.nextGameFixture.homeTeam.id)) {
                                                PresenterMatchDayPossessionPredictorDelegate.State.HOME
                                            } else {
                                                PresenterMatchDayPossessionPredictorDelegate.State.AWAY
                                            },
                                            isActive
                                        )
                                        is ChelseaFirstGoalTimeQuestion -> FirstGoalTimeItem(
                                            question.middleValue,
                                            question.minimumValue,
                                            question.maximumValue,
                                            index,
                                            question.image, isActive
                                        )
                                        else -> return@forEachIndexed
                                    }
                                )
                            }
                        // The score item appears only when both home and away score questions
                        // exist, and a single one is dropped.
                        if (homeScoreQuestion != null && awayScoreQuestion != null) {
                            // Places the score item right after the header, or first when there is
                            // none. For example, with a countdown header the index is 1.
                            val index = if (gameStateDelegate == null) 0 else 1
                            val isActive = areQuestionsActive
                            val nextGameFixture = gameState.nextGameFixture
                            // The question number is always the first-number string, because the
                            // score item is always the first question shown.
                            val matchDayScoreViewData = MatchdayScorePredictorDelegateItem(
                                homeTeamName = nextGameFixture.homeTeam.name,
                                awayTeamName = nextGameFixture.awayTeam.name,
                                homeTeamLogo = nextGameFixture.homeTeam.logo,
                                awayTeamLogo = nextGameFixture.awayTeam.logo,
                                competition = nextGameFixture.competitionStage?.competition?.name,
                                venue = nextGameFixture.venue?.name,
                                matchDate = nextGameFixture.date,
                                questionNumber = resources.getString(R.string.number_1),
                                scoreViewDelegateData = ScoreViewDelegateData(
                                    homeScoreQuestion!!.minimumValue,
                                    homeScoreQuestion!!.maximumValue,
                                    awayScoreQuestion!!.minimumValue,
                                    awayScoreQuestion!!.maximumValue
                                ),
                                isActive = isActive
                            )
                            // Inserting at the index shifts every item already at or after that
                            // position down by one.
                            list.add(index, matchDayScoreViewData)
                        }

                        // The countdown is shown only before the game opens and while it is open.
                        if (screenState == TEASER || screenState == QUESTIONS) {
                            list.add(
                                MatchDayCountdownTimerDelegateItem(
                                    gameState.predictionsGameEndDate,
                                    areQuestionsActive
                                )
                            )
                        }
                        // The submit item is always added when questions exist, and it is enabled
                        // only while the answers are editable.
                        list.add(MatchDaySubmitItem(areQuestionsActive))
                    }
                    list
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ models ->
                    this.view?.setItems(models)
                }, {
                    // An error ends the combined stream, so the list stops updating until the view
                    // is attached again.
                    Timber.e(it)
                    this.view?.onError()
                })
        )
        // The first emission starts combineLatest once the other two sources have a value.
        refreshDataSubject.onNext(Unit)
        // Checked once per attach, so the tracker is armed only if questions are active at that
        // moment.
        if (areQuestionsActive && !chelseaEmptyScoreSent) {
            // Waits for the first scroll away from the score question, then reads the Chelsea
            // score from the holder on each game state emission. It fires the event once when that
            // score is 0.
            disposables.add(
                scrollFromScoresSubject
                    .take(1)
                    .flatMap { rootPresenter.gameUserStateObservable }
                    .map { predictionGameState ->
                        val nextGameFixture = predictionGameState.gameState.nextGameFixture
                        // Picks Chelsea's side of the fixture, and the keys must match those used
                        // when the holder is seeded.
                        val key = if (bootstrap.isChelsea(nextGameFixture.homeTeam.id)) {
                            52342
                        } else {
                            93943
                        }
                        // A missing prediction counts as 0, so an unanswered Chelsea score
                        // triggers the event.
                        predictionsHolder.userPredictions[key]?.prediction ?: 0
                    }
                    .filter { it == 0 }
                    .take(1)
                    .subscribe({
                        // Set before tracking so a restored presenter does not arm the tracker
                        // again.
                        chelseaEmptyScoreSent = true
                        brazeAnalytics.trackEvent(BrazeEvent.ChelseaEmptyScore)
                    }, {
                        Timber.e(it)
                    })
            )
        }
    }

    /**
     * Clearing rather than disposing the composite keeps it usable, so the next attachView can add
     * new subscriptions.
     */
    override fun detachView(view: MatchDayPredictorNextGameScreenContract.View) {
        super.detachView(view)
        disposables.clear()
        countdownTimerDisposable.dispose()
    }

    /**
     * Returns the first integer answer whose question id matches, or null when there is none.
     */
    private fun List<PredictionsGameAnswer>.getIntAnswer(questionId: Int?): IntegerPredictionsGameAnswer? =
        filterIsInstance<IntegerPredictionsGameAnswer>().firstOrNull { it.questionId == questionId }

    /**
     * Tracks a screen view and a feature interaction, then switches to edit mode.
     */
    override fun onEditAnswersButtonClicked() {
        screenTracker.track(ScreenTracker.State.PREDICTIONS_NEXT_GAME
        ) {
            with(it) {
                analyticsParamsMapper.convertStateToParams(state, title, data)
                // The level-one section is added only when the provider has one.
                analyticsValuesProvider.sectionL1?.let { sectionL1 ->
                    data.putString("cfc_section_l1", sectionL1)
                }
                FirebaseScreenViewEvent(data)
                    .let(userEngagementAnalytics::trackEvent)
            }
        }
        // userInfo may be null, as the safe calls below show, and the login method and social
        // fields are then left out.
        val userInfo = userSettings.userInfo
        FeatureInteraction.FeatureInteractionBuilder()
            .apply {
                section("play predictor")
                sectionL2("next game")
                // Reports the game id last seen in the state stream, or 0 if none has arrived.
                params.putInt("cfc_match_id", gameId)
                params.putString("cfc_login_status", userInfo.loggedInStatus)

                featureInteraction("matchday predictor - edit prediction")
                userInfo?.authMethod?.let { params.putString("cfc_login_method", it) }
                userInfo?.authSocial?.let { params.putString("cfc_login_social", it) }

                analyticsValuesProvider.sectionL1?.let {
                    sectionL1(it)
                }
            }
            .build()
            .let(userEngagementAnalytics::trackEvent)

        // Setting edit mode before refreshing means the rebuilt list uses the editing header and
        // active inputs.
        isInEditMode = true
        refreshDataSubject.onNext(Unit)
    }

    override fun onOffSeasonButtonClicked() {
        // Off-season has nothing to predict, so the button sends the user to the leaderboard,
        // passing true to selectTab.
        rootPresenter.selectTab(MatchDayPredictorScreenContract.Tab.LEADERBOARD, true)
    }

    override fun onScrolledFromScoresQuestion() {
        // Drives the one-shot empty-score check armed in attachView.
        scrollFromScoresSubject.onNext(Unit)
    }

    /**
     * Leaves edit mode, then sends every holder entry as a question id and value pair. It does not
     * refresh the list here.
     */
    override fun onSubmitAnswersConfirmed() {
        isInEditMode = false
        predictionsHolder.userPredictions.values
            .map { SubmitPredictionsParameterPredictions(it.questionId, it.prediction) }
            .let(rootPresenter::submitPredictions)
    }

    override fun onSubmitClicked() {
        // Only opens the confirmation dialog, and the actual submission happens in
        // onSubmitAnswersConfirmed.
        view?.displaySubmitDialog()
    }

    override fun onTimerCompleted() {
        // The countdown ending moves the game into a new phase, so the root presenter reloads
        // every tab.
        rootPresenter.refreshTabs()
    }
}
