/*
 * Handles a click confirming a user report: closes the user menu, fetches a JWT token, then
 * reports the comment's author on an io thread and shows a success dialog or an error toast on the
 * main thread.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface
import com.chelseafc.the5thstand.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

internal class ReportUserClickListener(private val outer: ReportUserConsumer) : android.content.DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {

        outer.presenter.getView()?.closeUserMenu()

                // Both the token subscription and the nested report subscription are added to
                // presenter.disposables; a token failure skips the report entirely.
                ;outer.presenter.disposables += outer.presenter.authInteractor.getJWTToken()
        .subscribe(
            { (token) ->
                outer.presenter.disposables += outer.presenter.interactor.reportUser(token, outer.commentData.userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            outer.presenter.showDialog(R.string.comment_report_user_success_message, R.string.dialog_ok, null, null, null)
                        },
                        { e ->
                            Timber.e(e, "Failed to report user!")
                            // Report failures and token failures end the same way, with a logged
                            // error and the error toast.
                            outer.presenter.showErrorToast()
                                    }
                    )
            },
            { e ->
                Timber.e(e, "Failed to get JWT token!")
                outer.presenter.showErrorToast()
                        }
        )
    }

}
