/*
 * Maps the predictions game state into a prediction card only for an open game the user has not
 * yet predicted. Otherwise it throws the shared not-available exception, which the feed function
 * also passes to toOptionalObserver. Before emitting, it seeds the presenter's prediction holder
 * with each question's default score. It also sets the home and away score delegates' ranges from
 * the questions' limits. These presenter changes are side effects of mapping, so they happen on
 * each emission that gets this far.
 */
package com.jalnenix.chelsea.screen.follow

import co.ix.chelsea.repository.base.Response
import com.jalnenix.chelsea.delegate.cards.PredictionCardDelegateItem
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.UserPrediction
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.swagger.client.model.AwayTeamScoreQuestion
import io.swagger.client.model.GameViewStateResponse
import io.swagger.client.model.HomeTeamScoreQuestion
import io.swagger.client.model.PredictionsGameUserViewState
import com.jalnenix.chelsea.model.default

class PredictionsGameCardMapper(
    private val feedFunction : PredictionsGameCardFeedFunction,
    private val noCardException: FollowScreenPresenter.PredictionsGameCardNotAvailableException
) : Function<Response<PredictionsGameUserViewState>, Observable<PredictionCardDelegateItem>> {
    override fun apply(it: Response<PredictionsGameUserViewState>): Observable<PredictionCardDelegateItem> {
        val data = it.data
        if (data != null) {
            // A game that is not OPEN, or a user with predictions already, both end in the same
            // exception instance, so the caller can tell it apart from real failures.
            if (data.gameState.gameStatus != GameViewStateResponse.GameStatusEnum.OPEN) throw noCardException
            if (data.userState.userPredictions != null) throw noCardException

            val presenter = feedFunction.presenter
            val card = feedFunction.predictionsGameCard

            val questions = data.gameState.questions
            // first() throws NoSuchElementException if the questions hold no home or no away score
            // question.
            val homeQuestion = questions.filterIsInstance(HomeTeamScoreQuestion::class.java).first()
            val awayQuestion = questions.filterIsInstance(AwayTeamScoreQuestion::class.java).first()

            with(presenter) {
                // 52342 holds the home score prediction, 93943 the away score prediction
                with(predictionsHolder) {
                    // Only empty slots are filled, so a score already in the holder survives later
                    // emissions; a null default leaves the slot empty.
                    if (userPredictions[52342] == null) {
                        homeQuestion.default?.toInt()?.let { homeScore ->
                            userPredictions.put(52342, UserPrediction(homeQuestion.id, homeScore))
                        }
                    }

                    if (userPredictions[93943] == null) {
                        awayQuestion.default?.toInt()?.let { awayScore ->
                            userPredictions.put(93943, UserPrediction(awayQuestion.id, awayScore))
                        }
                    }
                }

                with(presenterPredictionCardDelegate) {
                    with(homeTeamScoreDelegate) {
                        // The delegates' min and max are overwritten on every mapping with the
                        // question's current limits.
                        minValue = homeQuestion.minimumValue
                        maxValue = homeQuestion.maximumValue
                    }

                    with(awayTeamScoreDelegate) {
                        minValue = awayQuestion.minimumValue
                        maxValue = awayQuestion.maximumValue
                    }
                }
            }

            return Observable.just(
                PredictionCardDelegateItem(
                    card.type,
                    card.id,
                    data.gameState.gameId,
                    card.questionStateImage,
                    data.gameState.nextGameFixture.homeTeam.logo,
                    data.gameState.nextGameFixture.awayTeam.logo
                )
            )
        } else {
            // Without data, the response's own error is rethrown, or an IllegalStateException if
            // it has none.
            throw it.error ?: IllegalStateException("Follow screen no prediction card data")
        }
    }
}
