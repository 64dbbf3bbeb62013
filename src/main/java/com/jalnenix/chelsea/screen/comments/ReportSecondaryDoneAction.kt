/*
 * Removes the comment's id from reportingCommentsIds, reaching the report lambda through five
 * outer links.
 */
package com.jalnenix.chelsea.screen.comments

import io.reactivex.functions.Action

class ReportSecondaryDoneAction(val outer: ReportSecondaryAuthorised) : Action {
	override fun run() {
		val reportMessage = outer.outer.outer.outer.outer
		reportMessage.presenter.reportingCommentsIds.remove(reportMessage.commentData.messageId)
	}
}
