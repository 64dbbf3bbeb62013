/*
 * Builds the card list for the predictor results tab by pairing the user's prediction with the
 * actual answer for each question kind of a game. Once a view is attached, every game state
 * emitted by the root presenter is wrapped in screen data and passed to onData, which rebuilds the
 * whole list from scratch. The screenState given at construction chooses whether predictions and
 * answers come from the current game or the previous one. Boundary predictions are wrapped by
 * getPredictResultsValue, per-question points come from getEarnedPointsQuestion, and the
 * leaderboard and rules clicks go back to the root presenter.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.results

import com.jalnenix.chelsea.delegate.predictions.results.CornersDelegateItem
import com.jalnenix.chelsea.delegate.predictions.results.FirstScoreTimeDelegateItem
import com.jalnenix.chelsea.delegate.predictions.results.FirstScorerDelegateItem
import com.jalnenix.chelsea.delegate.predictions.results.MatchInfoDelegateItem
import com.jalnenix.chelsea.delegate.predictions.results.OverallShotsDelegateItem
import com.jalnenix.chelsea.delegate.predictions.results.PossessionDelegateItem
import com.jalnenix.chelsea.delegate.predictions.results.PredictResultsValue
import com.jalnenix.chelsea.delegate.predictions.results.PredictScoreDelegateItem
import com.jalnenix.chelsea.delegate.predictions.results.ShotsOnTargetDelegateItem
import com.jalnenix.chelsea.delegate.predictions.results.TotalPointsDelegateItem
import com.jalnenix.chelsea.screen.matchdaypredictor.MatchDayPredictorScreenContract
import com.jalnenix.common.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.swagger.client.model.AwayTeamScoreQuestion
import io.swagger.client.model.ChelseaCornersQuestion
import io.swagger.client.model.ChelseaFirstGoalTimeQuestion
import io.swagger.client.model.ChelseaGoalScorerQuestion
import io.swagger.client.model.ChelseaOverallShotsCountQuestion
import io.swagger.client.model.ChelseaPossessionQuestion
import io.swagger.client.model.ChelseaShotsOnTargetCountQuestion
import io.swagger.client.model.GameViewStateResponse
import io.swagger.client.model.HomeTeamScoreQuestion
import io.swagger.client.model.IntegerPredictionsGameAnswer
import io.swagger.client.model.MatchEvent
import io.swagger.client.model.MultilangBootstrap
import io.swagger.client.model.PlayerPredictionsGameAnswer
import io.swagger.client.model.PredictionsGameQuestionKind
import io.swagger.client.model.PredictionsGameUserViewStateUserState
import kotlin.math.min
import timber.log.Timber
import com.jalnenix.chelsea.model.isChelsea

class MatchDayPredictorResultsScreenPresenter(
    private val screenState: `MatchDayPredictorResultsScreenContract$ScreenState`,
    private val rootPresenter: MatchDayPredictorScreenContract.Presenter,
    private val bootstrap: MultilangBootstrap
) : BasePresenter<`MatchDayPredictorResultsScreenContract$View`>(), `MatchDayPredictorResultsScreenContract$Presenter` {

    // The previous game tab shows the previous game's answers and predictions
    private val GameViewStateResponse.answersAccordingToState
        get() = if (screenState == `MatchDayPredictorResultsScreenContract$ScreenState`.PREVIOUS_GAME) {
            previousGameAnswers
        } else {
            answers
        }

    /**
     * Mirrors answersAccordingToState and tests the same screenState, so a prediction is always
     * compared with an answer from the same game and never mixed across games.
     */
    private val PredictionsGameUserViewStateUserState.predictionsAccordingToState
        get() = if (screenState == `MatchDayPredictorResultsScreenContract$ScreenState`.PREVIOUS_GAME) {
            previousGamePredictions
        } else {
            userPredictions
        }

    /**
     * The subscription is kept in disposables from BasePresenter. Each emission rebuilds the full
     * list, and the list is delivered on the Android main thread. An error goes to onError, and
     * under RxJava rules that ends the subscription, so no later states arrive for this attach.
     */
    override fun attachView(view: `MatchDayPredictorResultsScreenContract$View`) {
        super.attachView(view)
        disposables.add(
            rootPresenter.gameUserStateObservable
                .observeOn(AndroidSchedulers.mainThread())
                .map { `MatchDayPredictorResultsScreenContract$ScreenData`(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onData, ::onError)
        )
    }

    /**
     * Every card is appended in a fixed order: match info, score, first scorer, first goal time,
     * overall shots, shots on target, possession, corners, total points. A card whose data is
     * missing is appended as null and dropped at the end. The questionNumber values are fixed, so
     * the remaining cards keep their numbers when an earlier card is absent.
     */
    private fun onData(screenData: `MatchDayPredictorResultsScreenContract$ScreenData`) {
        val items = mutableListOf<Any?>()

        // The match info card is added only when the results fixture exists. Competition and venue
        // may still be null inside it.
        items += screenData.gameState.gameState.yourResultsFixture?.let {
            MatchInfoDelegateItem(
                homeTeamName = it.homeTeam.name,
                awayTeamName = it.awayTeam.name,
                competition = it.competitionStage?.competition?.name,
                venue = it.venue?.name,
                matchDate = it.date
            )
        }

        // Each card follows the same lookup pattern. It takes the first question of its model
        // type, then picks the prediction and the actual answer whose questionId equals that
        // question's id. If the user has several answers for one id, only the first is used.
        val homeScoreActualQuestion = screenData.gameState.gameState.questions
            .filterIsInstance<HomeTeamScoreQuestion>()
            .firstOrNull()
        val homeScorePredictionAnswer = screenData.gameState.userState.predictionsAccordingToState
            ?.filterIsInstance<IntegerPredictionsGameAnswer>()
            ?.firstOrNull { it.questionId == homeScoreActualQuestion?.id }
        val homeScoreActualAnswer = screenData.gameState.gameState.answersAccordingToState
            ?.filterIsInstance<IntegerPredictionsGameAnswer>()
            ?.firstOrNull { it.questionId == homeScoreActualQuestion?.id }

        val awayScoreActualQuestion = screenData.gameState.gameState.questions
            .filterIsInstance<AwayTeamScoreQuestion>()
            .firstOrNull()
        val awayScorePredictionAnswer = screenData.gameState.userState.predictionsAccordingToState
            ?.filterIsInstance<IntegerPredictionsGameAnswer>()
            ?.firstOrNull { it.questionId == awayScoreActualQuestion?.id }
        val awayScoreActualAnswer = screenData.gameState.gameState.answersAccordingToState
            ?.filterIsInstance<IntegerPredictionsGameAnswer>()
            ?.firstOrNull { it.questionId == awayScoreActualQuestion?.id }
        val scoreFixture = screenData.gameState.gameState.yourResultsFixture
        // The score card needs both score questions, both predictions and the fixture for the
        // logos. The actual scores may be missing and are then passed as null, so the card can
        // show predictions before results are known.
        items += if (homeScorePredictionAnswer == null || awayScorePredictionAnswer == null ||
            homeScoreActualQuestion == null || awayScoreActualQuestion == null ||
            scoreFixture == null
        ) {
            null
        } else {
            // Each predicted score is checked only against its own question's maximumValue. For
            // example, with a maximum of 5, a prediction of 5 becomes PlusValue(5) and a
            // prediction of 2 becomes DefaultValue(2).
            PredictScoreDelegateItem(
                homeTeamLogo = scoreFixture.homeTeam.logo,
                awayTeamLogo = scoreFixture.awayTeam.logo,
                bgImage = screenData.gameState.images?.yourResultsMatchScoreImage,
                questionNumber = 1,
                earnedPointsQuestion = getEarnedPointsQuestion(screenData, PredictionsGameQuestionKind.MATCH_SCORE),
                homeTeamScore = homeScoreActualAnswer?.answer,
                awayTeamScore = awayScoreActualAnswer?.answer,
                predictedHomeTeamScore = getPredictResultsValue(
                    value = homeScorePredictionAnswer.answer,
                    maxValue = homeScoreActualQuestion.maximumValue
                ),
                predictedAwayTeamScore = getPredictResultsValue(
                    value = awayScorePredictionAnswer.answer,
                    maxValue = awayScoreActualQuestion.maximumValue
                )
            )
        }

        val firstScorerActualQuestion = screenData.gameState.gameState.questions
            .filterIsInstance<ChelseaGoalScorerQuestion>()
            .firstOrNull()
        val firstScorerPredictionAnswer = screenData.gameState.userState.predictionsAccordingToState
            ?.filterIsInstance<PlayerPredictionsGameAnswer>()
            ?.firstOrNull { it.questionId == firstScorerActualQuestion?.id }
        val firstScorerActualAnswer = screenData.gameState.gameState.answersAccordingToState
            ?.filterIsInstance<PlayerPredictionsGameAnswer>()
            ?.firstOrNull { it.questionId == firstScorerActualQuestion?.id }
        // The first scorer card needs only the user's prediction. The actual scorer stays null
        // until an answer for that question id exists.
        items += firstScorerPredictionAnswer?.let {
            FirstScorerDelegateItem(
                2,
                firstScorerActualAnswer?.player,
                firstScorerPredictionAnswer.player,
                getEarnedPointsQuestion(screenData, PredictionsGameQuestionKind.FIRST_GOAL_SCORER)
            )
        }

        val eventsFixture = screenData.gameState.gameState.yourResultsFixture
        // Chelsea's side of the match events is chosen by passing the fixture's home team id to
        // bootstrap.isChelsea. Home team events are used when that check is true, and away team
        // events in every other case. The value is null when there is no fixture or the events are
        // missing.
        val chelseaEvents = if (eventsFixture == null) {
            null
        } else if (bootstrap.isChelsea(eventsFixture.homeTeam.id)) {
            screenData.gameState.gameState.events?.homeTeam
        } else {
            screenData.gameState.gameState.events?.awayTeam
        }

        val firstGoalActualQuestion = screenData.gameState.gameState.questions
            .filterIsInstance<ChelseaFirstGoalTimeQuestion>()
            .firstOrNull()
        val firstGoalPredictionAnswer = screenData.gameState.userState.predictionsAccordingToState
            ?.filterIsInstance<IntegerPredictionsGameAnswer>()
            ?.firstOrNull { it.questionId == firstGoalActualQuestion?.id }
        val firstGoalActualAnswer = screenData.gameState.gameState.answersAccordingToState
            ?.filterIsInstance<IntegerPredictionsGameAnswer>()
            ?.firstOrNull { it.questionId == firstGoalActualQuestion?.id }
        // The first goal time card needs the prediction and the question, because both middleValue
        // and maximumValue come from the question.
        items += if (firstGoalPredictionAnswer == null || firstGoalActualQuestion == null) {
            null
        } else {
            // Whether Chelsea scored at or before the question's middle value (stoppage time excluded)
            val isFirstChelseaGoalInFirstHalf = chelseaEvents?.asSequence()
                ?.mapNotNull { it.events }
                ?.flatten()
                ?.filter { it.kind == MatchEvent.KindEnum.GOAL || it.kind == MatchEvent.KindEnum.PENALTYGOAL }
                ?.map { it.matchTime.time - (it.matchTime.extraTime ?: 0) }
                ?.any { it <= firstGoalActualQuestion.middleValue }
            // The result is null when Chelsea's events are unavailable or no actual answer exists.
            // When events exist but contain no goals, the any check yields false rather than null,
            // so a result can still be shown.
            val firstScoreTimeActualValue = if (isFirstChelseaGoalInFirstHalf == null || firstGoalActualAnswer == null) {
                null
            } else {
                // The actual answer is capped at middleValue when a qualifying goal came by that
                // point, and at maximumValue otherwise. Example: middleValue 45, maximumValue 90,
                // answer 47 with a qualifying goal gives min(47, 45) = 45, which becomes
                // PlusValue(45). With no qualifying goal, an answer of 95 gives min(95, 90) = 90,
                // which becomes PlusValue(90).
                val answerValue = min(
                    firstGoalActualAnswer.answer,
                    if (isFirstChelseaGoalInFirstHalf) firstGoalActualQuestion.middleValue else firstGoalActualQuestion.maximumValue
                )
                // Passing middleValue here, unlike for the count questions, lets either boundary
                // be marked as a PlusValue.
                getPredictResultsValue(answerValue, firstGoalActualQuestion.maximumValue, firstGoalActualQuestion.middleValue)
            }
            // The predicted minutes are wrapped with the same two boundaries as the result, so
            // matching boundary values are marked the same way on both sides.
            FirstScoreTimeDelegateItem(
                questionNumber = 3,
                resultMinutes = firstScoreTimeActualValue,
                predictedMinutes = getPredictResultsValue(
                    value = firstGoalPredictionAnswer.answer,
                    maxValue = firstGoalActualQuestion.maximumValue,
                    middleValue = firstGoalActualQuestion.middleValue
                ),
                earnedPointsQuestion = getEarnedPointsQuestion(screenData, PredictionsGameQuestionKind.FIRST_GOAL_TIME)
            )
        }

        val overallShotsActualQuestion = screenData.gameState.gameState.questions
            .filterIsInstance<ChelseaOverallShotsCountQuestion>()
            .firstOrNull()
        val overallShotsPredictionAnswer = screenData.gameState.userState.predictionsAccordingToState
            ?.filterIsInstance<IntegerPredictionsGameAnswer>()
            ?.firstOrNull { it.questionId == overallShotsActualQuestion?.id }
        val overallShotsActualAnswer = screenData.gameState.gameState.answersAccordingToState
            ?.filterIsInstance<IntegerPredictionsGameAnswer>()
            ?.firstOrNull { it.questionId == overallShotsActualQuestion?.id }
        // The overall shots, shots on target and corners cards all use the same rule. Each needs
        // its question and prediction, wraps only the prediction against maximumValue, and passes
        // the raw actual answer, which may be null.
        items += if (overallShotsPredictionAnswer == null || overallShotsActualQuestion == null) {
            null
        } else {
            OverallShotsDelegateItem(
                questionNumber = 4,
                predictedOverallShots = getPredictResultsValue(overallShotsPredictionAnswer.answer, overallShotsActualQuestion.maximumValue),
                resultOverallShots = overallShotsActualAnswer?.answer,
                earnedPointsQuestion = getEarnedPointsQuestion(screenData, PredictionsGameQuestionKind.OVERALL_SHOTS)
            )
        }

        val shotsOnTargetActualQuestion = screenData.gameState.gameState.questions
            .filterIsInstance<ChelseaShotsOnTargetCountQuestion>()
            .firstOrNull()
        val shotsOnTargetPredictionAnswer = screenData.gameState.userState.predictionsAccordingToState
            ?.filterIsInstance<IntegerPredictionsGameAnswer>()
            ?.firstOrNull { it.questionId == shotsOnTargetActualQuestion?.id }
        val shotsOnTargetActualAnswer = screenData.gameState.gameState.answersAccordingToState
            ?.filterIsInstance<IntegerPredictionsGameAnswer>()
            ?.firstOrNull { it.questionId == shotsOnTargetActualQuestion?.id }
        items += if (shotsOnTargetPredictionAnswer == null || shotsOnTargetActualQuestion == null) {
            null
        } else {
            ShotsOnTargetDelegateItem(
                questionNumber = 5,
                predictedShotsOnTarget = getPredictResultsValue(shotsOnTargetPredictionAnswer.answer, shotsOnTargetActualQuestion.maximumValue),
                resultShotsOnTarget = shotsOnTargetActualAnswer?.answer,
                earnedPointsQuestion = getEarnedPointsQuestion(screenData, PredictionsGameQuestionKind.SHOTS_ON_TARGET)
            )
        }

        val possessionActualQuestion = screenData.gameState.gameState.questions
            .filterIsInstance<ChelseaPossessionQuestion>()
            .firstOrNull()
        val possessionPredictionAnswer = screenData.gameState.userState.predictionsAccordingToState
            ?.filterIsInstance<IntegerPredictionsGameAnswer>()
            ?.firstOrNull { it.questionId == possessionActualQuestion?.id }
        val possessionActualAnswer = screenData.gameState.gameState.answersAccordingToState
            ?.filterIsInstance<IntegerPredictionsGameAnswer>()
            ?.firstOrNull { it.questionId == possessionActualQuestion?.id }
        // The possession card needs only the prediction. Its predicted value is passed as a plain
        // Int without boundary wrapping, so maximumValue is never consulted for possession.
        items += possessionPredictionAnswer?.let {
            PossessionDelegateItem(
                questionNumber = 6,
                predictedPossession = possessionPredictionAnswer.answer,
                resultPossession = possessionActualAnswer?.answer,
                earnedPointsQuestion = getEarnedPointsQuestion(screenData, PredictionsGameQuestionKind.POSSESSION)
            )
        }

        val cornersActualQuestion = screenData.gameState.gameState.questions
            .filterIsInstance<ChelseaCornersQuestion>()
            .firstOrNull()
        val cornersPredictionAnswer = screenData.gameState.userState.predictionsAccordingToState
            ?.filterIsInstance<IntegerPredictionsGameAnswer>()
            ?.firstOrNull { it.questionId == cornersActualQuestion?.id }
        val cornersActualAnswer = screenData.gameState.gameState.answersAccordingToState
            ?.filterIsInstance<IntegerPredictionsGameAnswer>()
            ?.firstOrNull { it.questionId == cornersActualQuestion?.id }
        items += if (cornersPredictionAnswer == null || cornersActualQuestion == null) {
            null
        } else {
            CornersDelegateItem(
                questionNumber = 7,
                predictedCornersCount = getPredictResultsValue(cornersPredictionAnswer.answer, cornersActualQuestion.maximumValue),
                resultCornersCount = cornersActualAnswer?.answer,
                earnedPointsQuestion = getEarnedPointsQuestion(screenData, PredictionsGameQuestionKind.CORNERS)
            )
        }

        // The total points card appears only when the user's earned points include a total. It
        // uses the optional total points image.
        items += screenData.gameState.userState.earnedPoints?.totalEarnedPoints?.let {
            TotalPointsDelegateItem(screenData.gameState.images?.yourResultsTotalPointsImage, it)
        }

        // filterNotNull removes the placeholders for missing cards. If the view has already been
        // detached, the built list is discarded.
        view?.setItems(items.filterNotNull())
    }

    /**
     * Errors are logged and the view is told, when one is attached. No list is sent, so whatever
     * list is already shown stays on screen.
     */
    private fun onError(throwable: Throwable) {
        Timber.e(throwable)
        view?.onError()
    }

    /**
     * Returns the earned points entry whose kind matches the given kind. It is null when the user
     * has no earned points, no per-question list, or no entry of that kind, and each card accepts
     * that null.
     */
    fun getEarnedPointsQuestion(
        screenData: `MatchDayPredictorResultsScreenContract$ScreenData`,
        predictionGameType: PredictionsGameQuestionKind
    ) = screenData.gameState.userState.earnedPoints?.questions?.find { it.kind == predictionGameType }

    /**
     * Values equal to maxValue or middleValue become PlusValue, and all others become
     * DefaultValue. With a null middleValue only maxValue can match, because an Int never equals
     * null. Example: maxValue 20 and middleValue 10 turn 10 and 20 into PlusValue, while 15 stays
     * DefaultValue(15).
     */
    fun getPredictResultsValue(
        value: Int,
        maxValue: Int,
        middleValue: Int? = null
    ): PredictResultsValue = if (value == maxValue || value == middleValue) {
        PredictResultsValue.PlusValue(value)
    } else {
        PredictResultsValue.DefaultValue(value)
    }

    /**
     * Tab switching belongs to the root presenter. This presenter only passes on which tab to
     * show, along with the true flag.
     */
    override fun onLeaderboardClick() = rootPresenter.selectTab(MatchDayPredictorScreenContract.Tab.LEADERBOARD, true)

    override fun onRulesClick() = rootPresenter.selectTab(MatchDayPredictorScreenContract.Tab.RULES, true)
}
