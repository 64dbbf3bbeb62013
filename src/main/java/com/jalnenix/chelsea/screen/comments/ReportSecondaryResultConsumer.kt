/*
 * Handles a successful report result: shows the success dialog, adds the comment id to
 * reportedCommentsIds and rebuilds the display list.
 */
package com.jalnenix.chelsea.screen.comments

import com.chelseafc.the5thstand.R
import io.reactivex.functions.Consumer
import io.swagger.client.model.SubmitPredictions

class ReportSecondaryResultConsumer(val outer: ReportSecondaryAuthorised) : Consumer<Any?> {
	override fun accept(t: Any?) {
		t as SubmitPredictions
		val reportMessage = outer.outer.outer.outer.outer
		val presenter = reportMessage.presenter
		presenter.showDialog(R.string.post_report_success_message, R.string.dialog_ok, null, null)
		// plus yields a new set that replaces the old one.
		presenter.reportedCommentsIds = presenter.reportedCommentsIds.plus(reportMessage.commentData.messageId)
		presenter.updateDisplayList(presenter.createDisplayList())
	}
}
