/*
 * Removes the comment from reportingCommentsIds once the report request ends, whether it succeeded
 * or failed.
 */
package com.jalnenix.chelsea.screen.comments

import io.reactivex.functions.Action

class LoginReportDoneAction(val outer: LoginJwtTokenConsumer) : Action {
    override fun run() {
        outer.outer.outer.outer.outer.presenter.reportingCommentsIds.remove(outer.outer.outer.outer.outer.commentData.messageId)
    }
}
