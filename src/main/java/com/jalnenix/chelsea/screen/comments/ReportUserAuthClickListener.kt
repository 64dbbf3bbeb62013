/*
 * Starts the presenter's authorization flow when a dialog button is pressed, passing a
 * ReportUserAuthDataCheck that gets the resulting AuthData for this userId.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface
import io.reactivex.disposables.CompositeDisposable

class ReportUserAuthClickListener(private val presenter: CommentsScreenPresenter, private val userId: String, private val disposables: CompositeDisposable) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // This is the only report listener here whose first argument is true; the other arguments
        // match the Login and AltLogin listeners. The disposable is kept in the supplied
        // container.
        disposables.add(presenter.startAuthorizationFlow(
                true,
                true,
                null,
                false,
                ReportUserAuthDataCheck(presenter, userId)
        ))
    }
}
