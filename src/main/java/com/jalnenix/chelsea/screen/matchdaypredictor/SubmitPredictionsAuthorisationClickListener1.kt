/*
 * A dialog click handler that starts the owner's authorizer flow with forced re-consent and runs
 * the submission only inside the flow's callback. In that callback it may re-track a tab, then
 * zips the JWT token with account info, so SubmitPredictionsSuccessConsumer gets both values
 * together or SubmitPredictionsErrorConsumer gets the failure.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor

import android.content.DialogInterface
import io.reactivex.rxkotlin.Singles

internal class SubmitPredictionsAuthorisationClickListener1(private val owner: SubmitPredictionsAuthorisationDialog):DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The handle returned by the flow goes into the owner's subscriptions, while the zip below
        // is kept by the presenter.
        owner.subscriptions.add(owner.authorizer.startAuthorizationFlow(deleteOldKeys = false,forceReConsent = true,source = null,isSocialSuccess = false){
            val presenter = owner.presenter
            if (owner.shouldReTrackScreenState) {
                // Re-track the "next-game" tab, falling back to the first tab when it is absent
                val index = presenter.tabs?.keys?.toList()?.indexOfFirst { it.id == "next-game" } ?: 0
                // indexOfFirst gives -1 when no key matches and the elvis gives 0 when tabs is
                // null; keys [news, next-game] give 1, and keys without it give -1, which becomes
                // 0.
                val tabIndex = if (index == -1) 0 else index
                presenter.trackTab(tabIndex,presenter.tabs)
            }
            val consumer = SubmitPredictionsSuccessConsumer(owner)
            val errorConsumer = SubmitPredictionsErrorConsumer(owner)
            // zip emits one Pair only after both Singles succeed; if either fails, only the error
            // consumer runs.
            val disposable = Singles.zip(presenter.authInteractor.jWTToken,
                presenter.authInteractor.accountInfo.get()).subscribe(consumer, errorConsumer)

            presenter.disposables.add(disposable)
        })
    }
}
