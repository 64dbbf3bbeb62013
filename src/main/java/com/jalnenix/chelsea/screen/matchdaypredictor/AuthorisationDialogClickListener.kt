/*
 * Handles a click on the authorisation dialog by starting the authorizer's flow and keeping its
 * disposable in the host's dialogDisposables. Once the flow runs its desired action, it can
 * re-track the next-game tab and then fetches the JWT token and account info together. It submits
 * the host's predictions with the token and the account's country, or logs and clears
 * refreshOnAuthLocked if either fetch fails.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor

import android.content.DialogInterface
import io.reactivex.rxkotlin.Singles
import timber.log.Timber

class AuthorisationDialogClickListener(private val parent: AuthorisationDialogHost) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        with(parent) {
            dialogDisposables.add(authorizer.startAuthorizationFlow(true, true, null, false, desiredAction = {
                if (shouldReTrackScreenState) {
                    // Looks up the "next-game" tab among the presenter's tab keys, falling back to
                    // 0 when tabs is null or has no such tab; for example, ids [overview,
                    // next-game] give 1.
                    val nextGameTabIndex = presenter.tabs?.keys?.toList()
                            ?.indexOfFirst { it.id == "next-game" }
                            ?.takeIf { it != -1 }
                            ?: 0
                    presenter.trackTab(nextGameTabIndex, presenter.tabs)
                }
                Singles.zip(presenter.authInteractor.getJWTToken(), presenter.authInteractor.accountInfo.get())
                        .subscribe(
                                { request ->
                                    presenter.sendPredictions(presenter.isAnswersSubmitted(), predictions, request.first.token, request.second.country)
                                },
                                { t ->
                                    Timber.e(t)
                                    presenter.refreshOnAuthLocked = false
                                })
                        .also {
                            // The submit subscription goes into the presenter's disposables, not
                            // the dialog's, so it is tied to the presenter's lifetime.
                            presenter.disposables.add(it)
                        }
            }))
        }
    }
}
