/*
 * On a successful report, shows a confirmation dialog, adds the message id to the reported set and
 * rebuilds the displayed list.
 */
package com.jalnenix.chelsea.screen.comments

import com.chelseafc.the5thstand.R
import io.reactivex.functions.Consumer

class LoginReportSuccessConsumer<T>(private val outer: LoginJwtTokenConsumer) : Consumer<T> {
    override fun accept(t: T) {
        outer.outer.outer.outer.outer.presenter.showDialog(R.string.post_report_success_message, R.string.dialog_ok, null, null)
        // A copied set with the id added replaces the old one. Adding an id that is already
        // present leaves the set unchanged.
        outer.outer.outer.outer.outer.presenter.reportedCommentsIds = outer.outer.outer.outer.outer.presenter.reportedCommentsIds.toMutableSet().apply {
            add(outer.outer.outer.outer.outer.commentData.messageId)
        }
        // This comes after the set changes, so createDisplayList sees the newly reported id.
        outer.outer.outer.outer.outer.presenter.updateDisplayList(outer.outer.outer.outer.outer.presenter.createDisplayList())
    }
}
