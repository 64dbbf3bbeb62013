/*
 * Callback for the authorization flow: once AuthData arrives, it shows a report confirmation
 * dialog whose button triggers ReportUserConfirmClickListener, but only for a userId other than
 * the signed-in user's.
 */
package com.jalnenix.chelsea.screen.comments

import co.ix.chelsea.auth.gigya.AuthData
import com.chelseafc.the5thstand.R

class ReportUserAuthDataCheck(private val presenter: CommentsScreenPresenter, private val userId: String) : (AuthData) -> Unit {
    override fun invoke(it: AuthData) {
        // Users can't report themselves
        if (it.user.uID != userId) {
            presenter.showDialog(
                    R.string.comment_report_user_dialog_message,
                    R.string.comment_report_dialog_report_btn,
                    ReportUserConfirmClickListener(presenter, userId)
            )
        }
    }
}
