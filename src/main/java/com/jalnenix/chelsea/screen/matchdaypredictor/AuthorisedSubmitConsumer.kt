/*
 * Takes the token and account pair from the authorisation flow, casting it unchecked, and submits
 * the host's predictions with the token and the account's country.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor

import co.ix.chelsea.auth.gigya.models.JWTTokenResponse
import co.ix.chelsea.auth.gigya.models.local.Account
import io.reactivex.functions.Consumer

class AuthorisedSubmitConsumer(private val parent: AuthorisationFlowCallback) : Consumer<Any> {
    override fun accept(t: Any) {
        (t as Pair<JWTTokenResponse, Account>).let {
            parent.parent.parent.presenter.sendPredictions(parent.parent.parent.presenter.isAnswersSubmitted(), parent.parent.parent.predictions, it.first.token, it.second.country)
        }
    }
}
