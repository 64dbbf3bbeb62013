/*
 * Handles the report confirmation. It closes the user menu, obtains a JWT, and then submits
 * reportUser with that token and the userId. Results go to ReportUserSuccessConsumer and
 * ReportUserFailureConsumer, and each subscription is held in the presenter's disposables.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface
import co.ix.chelsea.auth.gigya.models.JWTTokenResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ReportUserConfirmClickListener(private val presenter: CommentsScreenPresenter, private val userId: String) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The menu is closed up front, independent of whether the later requests succeed; nothing
        // happens here if the view is null.
        presenter.view?.closeUserMenu()
        val disposable = presenter.authInteractor.getJWTToken()
                .subscribe(Consumer<Any> {
                    val token = (it as JWTTokenResponse).token
                    // The report request is subscribed on io and observed on the main thread, so
                    // the result handlers run on the UI thread.
                    val jwtTokenDisposable = presenter.interactor.reportUser(token, userId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ReportUserSuccessConsumer(presenter), ReportUserFailureConsumer(presenter))
                    // The inner subscription is registered only after the token arrives, since it
                    // is created inside the token callback.
                    presenter.disposables.add(jwtTokenDisposable)
                }, Consumer {
                    // A token failure is logged and shown as a toast, and no report is attempted.
                    Timber.e(it, "Failed to get JWT token!")
                    presenter.showErrorToast()
                })
        presenter.disposables.add(disposable)
    }
}
