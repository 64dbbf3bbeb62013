/*
 * Confirm-button listener that reports a user from the chat user menu. It closes the menu and
 * records the report through the presenter. It then sends the report through the presenter's
 * interactor and shows either an error or a confirmation bubble. The subscription is owned by the
 * presenter's disposables.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import android.content.DialogInterface
import com.chelseafc.the5thstand.R
import io.reactivex.android.schedulers.AndroidSchedulers

class ReportUserConfirmClick(val userId: String, private val outer: ReportUserAuthCallback) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        outer.presenter.view?.closeUserMenu()
        outer.presenter.trackReport()
        // The first argument is the reporting user and the second is the reported chat user, the
        // same order the login and sign-up listeners use. Results are observed on the main thread
        // because both outcomes touch the view.
        outer.presenter.disposables.add(outer.presenter.interactor.reportUser(userId, outer.chatData.userId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                response.error?.let {
                    // A response that carries an error is handled like a thrown failure: same
                    // message, same fallback string.
                    outer.presenter.resolveError(
                        "Failed to report user!",
                        it,
                        R.string.ban_dialog_report_text
                    )
                } ?: run {
                    outer.presenter.view?.showReportedMessage(
                        outer.chatData.getReportUserInfoBubbleText(
                            outer.presenter.context
                        )
                    )
                }
            }, {
                outer.presenter.resolveError("Failed to report user!", it, R.string.ban_dialog_report_text)
            }))
    }
}
