/*
 * Success path for the zip of JWT token and account: it destructures the Pair and has the
 * presenter send the owner's predictions.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor

import co.ix.chelsea.auth.gigya.models.JWTTokenResponse
import co.ix.chelsea.auth.gigya.models.local.Account
import io.reactivex.functions.Consumer

internal class SubmitPredictionsSuccessConsumer(private val owner:SubmitPredictionsAuthorisationDialog):Consumer<Pair<JWTTokenResponse,Account>>{
    override fun accept(t: Pair<JWTTokenResponse, Account>) {
        val (token, account) = t
        // isAnswersSubmitted is read when the Pair arrives, not when the dialog was clicked.
        owner.presenter.sendPredictions(owner.presenter.isAnswersSubmitted(),owner.predictions, token.token, account.country)
    }
}
