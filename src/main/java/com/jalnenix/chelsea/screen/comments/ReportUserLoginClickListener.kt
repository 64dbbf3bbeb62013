/*
 * Starts the presenter's authorization flow when a dialog button is pressed, with a
 * ReportUserLoginDataCheck callback that receives the AuthData for this userId.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface
import io.reactivex.disposables.CompositeDisposable

class ReportUserLoginClickListener(private val presenter: CommentsScreenPresenter, private val userId: String, private val disposables: CompositeDisposable) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The arguments match ReportUserAltLoginClickListener's call, and the returned disposable
        // is stored in the caller's CompositeDisposable so disposing it ends a pending flow.
        disposables.add(presenter.startAuthorizationFlow(
                false,
                true,
                null,
                false,
                ReportUserLoginDataCheck(presenter, userId)
        ))
    }
}
