/*
 * A dialog click handler that starts the owner's authorizer flow with forced re-consent and, once
 * the flow calls back, may re-track a tab. It then zips the JWT token with account info and sends
 * the owner's predictions, or logs the failure, with both outcomes written as inline lambdas.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor

import android.content.DialogInterface
import io.reactivex.rxkotlin.Singles
import timber.log.Timber

internal class SubmitPredictionsAuthorisationClickListener2(private val owner: SubmitPredictionsAuthorisationDialog):DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        owner.subscriptions.add(owner.authorizer.startAuthorizationFlow(deleteOldKeys = false,forceReConsent = true,source = null,isSocialSuccess = false){
            val presenter = owner.presenter
            if (owner.shouldReTrackScreenState) {
                // Re-track the "next-game" tab, falling back to the first tab when it is absent
                val index = presenter.tabs?.keys?.toList()?.indexOfFirst { it.id == "next-game" } ?: 0
                // No match gives -1 and null tabs give 0, so both cases land on the first tab.
                val tabIndex = if (index == -1) 0 else index
                presenter.trackTab(tabIndex,presenter.tabs)
            }

            // zip emits only when both Singles succeed; its Pair is destructured into token and
            // account, and the send uses the token string and the account's country.
            val disposable = Singles.zip(presenter.authInteractor.jWTToken,
                presenter.authInteractor.accountInfo.get()).subscribe({ (token, account) ->
                presenter.sendPredictions(presenter.isAnswersSubmitted(),owner.predictions, token.token, account.country)
            }, { t: Throwable? ->
                Timber.e(t)
                // On failure, nothing is sent and no retry is made; only this flag is reset.
                presenter.refreshOnAuthLocked = false
            })
            presenter.disposables.add(disposable)
        })
    }
}
