/*
 * Sends a user report after the confirm button is pressed. It fetches a JWT from the auth
 * interactor, then passes that token and the userId to the comments interactor. The outcome goes
 * to the AltLogin success and failure consumers, and every subscription is kept in the presenter's
 * disposables.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface
import co.ix.chelsea.auth.gigya.models.JWTTokenResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ReportUserAltLoginConfirmClickListener(private val presenter: CommentsScreenPresenter, private val userId: String) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The menu closes first and synchronously, before either request runs, so it closes even
        // if the token or report call later fails; a null view skips this.
        presenter.view?.closeUserMenu()
        val disposable = presenter.authInteractor.getJWTToken()
                .subscribe(Consumer<Any> {
                    val token = (it as JWTTokenResponse).token
                    // The report request runs on the io scheduler, and its result is delivered on
                    // the Android main thread so the consumers can show dialogs or toasts.
                    val jwtTokenDisposable = presenter.interactor.reportUser(token, userId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ReportUserAltLoginSuccessConsumer(presenter), ReportUserAltLoginFailureConsumer(presenter))
                    // The inner subscription is added separately because it only exists once a
                    // token has arrived.
                    presenter.disposables.add(jwtTokenDisposable)
                }, Consumer {
                    // If the token fetch fails, it is logged and an error toast is shown, and
                    // reportUser is never called.
                    Timber.e(it, "Failed to get JWT token!")
                    presenter.showErrorToast()
                })
        presenter.disposables.add(disposable)
    }
}
