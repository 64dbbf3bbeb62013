/*
 * Receives the AuthData from the authorization flow and, unless the signed-in user is the one
 * being reported, asks for confirmation with a dialog whose button runs
 * ReportUserAltLoginConfirmClickListener.
 */
package com.jalnenix.chelsea.screen.comments

import co.ix.chelsea.auth.gigya.AuthData
import com.chelseafc.the5thstand.R

class ReportUserAltLoginDataCheck(private val presenter: CommentsScreenPresenter, private val userId: String) : (AuthData) -> Unit {
    override fun invoke(it: AuthData) {
        // Users can't report themselves
        if (it.user.uID != userId) {
            presenter.showDialog(
                    R.string.comment_report_user_dialog_message,
                    R.string.comment_report_dialog_report_btn,
                    ReportUserAltLoginConfirmClickListener(presenter, userId)
            )
        }
    }
}
