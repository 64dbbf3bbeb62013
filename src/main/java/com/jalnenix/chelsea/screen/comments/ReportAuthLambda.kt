/*
 * Does the same job as LoginAuthLambda on the ReportAuthClickListener path. After sign-in, it
 * shows the report-confirmation dialog wired to ReportConfirmListener with the signed-in user.
 */
package com.jalnenix.chelsea.screen.comments

import co.ix.chelsea.auth.gigya.AuthData
import com.chelseafc.the5thstand.R

class ReportAuthLambda(val outer: ReportAuthClickListener) : (AuthData) -> Unit {
    override fun invoke(user: AuthData) {
        // No dialog is shown if the user wrote the comment, or if the comment is already reported
        // or in flight.
        if (user.info.userId != outer.outer.commentData.userId
                && !outer.outer.presenter.reportedCommentsIds.contains(outer.outer.commentData.messageId)
                && !outer.outer.presenter.reportingCommentsIds.contains(outer.outer.commentData.messageId)) {
            outer.outer.presenter.showDialog(R.string.comment_report_dialog_message,
                    R.string.comment_report_dialog_report_btn, ReportConfirmListener(user, this))
        }
    }

}
