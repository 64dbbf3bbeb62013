/*
 * Submits a user report once the confirmation is accepted. It closes the user menu, fetches a JWT,
 * and sends reportUser with that token and the userId. The result goes to the Login success and
 * failure consumers, and the presenter's disposables hold both subscriptions.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface
import co.ix.chelsea.auth.gigya.models.JWTTokenResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ReportUserLoginConfirmClickListener(private val presenter: CommentsScreenPresenter, private val userId: String) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The menu closes before any request starts, so it does not wait on the outcome of the
        // token or report call; it is skipped if the view is null.
        presenter.view?.closeUserMenu()
        val disposable = presenter.authInteractor.getJWTToken()
                .subscribe(Consumer<Any> {
                    val token = (it as JWTTokenResponse).token
                    // The work runs on the io scheduler, and the result is observed on the Android
                    // main thread so the consumers may update the UI.
                    val jwtTokenDisposable = presenter.interactor.reportUser(token, userId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ReportUserLoginSuccessConsumer(presenter), ReportUserLoginFailureConsumer(presenter))
                    // Adding the inner subscription here lets the presenter dispose an in-flight
                    // report along with its other work.
                    presenter.disposables.add(jwtTokenDisposable)
                }, Consumer {
                    // If the token request fails, the error is logged and shown as a toast, and
                    // the report is never sent.
                    Timber.e(it, "Failed to get JWT token!")
                    presenter.showErrorToast()
                })
        presenter.disposables.add(disposable)
    }
}
