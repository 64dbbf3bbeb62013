/*
 * Decides whether the follow screen loads a predictions game card. If it does, it fetches the
 * user's game state on the IO scheduler and maps it through PredictionsGameCardMapper. It then
 * wraps the stream with toOptionalObserver.
 */
package com.jalnenix.chelsea.screen.follow

import com.gojuno.koptional.None
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.PlayerRoster
import io.swagger.client.model.PredictionsGameCard
import com.jalnenix.chelsea.model.toOptionalObserver

class PredictionsGameCardFeedFunction(
    val presenter : FollowScreenPresenter,
    val predictionsGameCard : PredictionsGameCard
) : Function<Map<*, *>, Observable<*>> {
    override fun apply(it: Map<*, *>) : Observable<*> {
        with(presenter) {
            // A missing cached value counts as off, since only true passes.
            val remoteConfig = remoteConfigManager.getCachedBoolean("predictions_game_enable_feature") == true
            val invited : Boolean
            // With the feature flag off, only invited users get the card, and only while the
            // invite flag is on; with it on, everyone does.
            if (!remoteConfig) {
                invited = userSettings.invitedToPredictionsGame &&
                    remoteConfigManager.getCachedBoolean("predictions_game_enable_invites") == true
            } else invited = true

            return if (invited) {
                // The same instance is thrown by the mapper and passed in the set to
                // toOptionalObserver.
                val polymorphicNoCard = FollowScreenPresenter.PredictionsGameCardNotAvailableException()

                (predictionsGameInteractor.predictionsGame(userSettings.userInfo?.userId, PlayerRoster.MEN).observe()
                        .subscribeOn(Schedulers.io())
                        .switchMap(PredictionsGameCardMapper(this@PredictionsGameCardFeedFunction, polymorphicNoCard))).toOptionalObserver(
                    "FollowPredictionsGame",
                    setOf(polymorphicNoCard)
                )
            } else {
                // Without an invitation, the stream emits None once.
                Observable.just(None)
            }
        }
    }
}
