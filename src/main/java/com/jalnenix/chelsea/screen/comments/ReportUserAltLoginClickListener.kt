/*
 * Starts the presenter's authorization flow when a dialog button is pressed, and hands it a
 * ReportUserAltLoginDataCheck that receives the resulting AuthData for the user being reported.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface
import io.reactivex.disposables.CompositeDisposable

class ReportUserAltLoginClickListener(private val presenter: CommentsScreenPresenter, private val userId: String, private val disposables: CompositeDisposable) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The flow's disposable goes into the caller's CompositeDisposable, so clearing that
        // container drops an unfinished flow; these arguments are identical to
        // ReportUserLoginClickListener's.
        disposables.add(presenter.startAuthorizationFlow(
                false,
                true,
                null,
                false,
                ReportUserAltLoginDataCheck(presenter, userId)
        ))
    }
}
