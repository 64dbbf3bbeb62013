/*
 * Saves a CommentReport for the reported comment, with the user id from the authorised listener
 * and the hash of the conversation id.
 */
package com.jalnenix.chelsea.screen.comments

import com.jalnenix.chelsea.storage.CommentReport
import io.reactivex.functions.Consumer
import io.swagger.client.model.SubmitPredictions

class ReportSecondarySuccessConsumer(val outer: ReportSecondaryAuthorised) : Consumer<Any?> {
	override fun accept(t: Any?) {
		t as SubmitPredictions
		// The listener that holds the authorisation, and the outer report lambda with presenter and comment
		val authorisedListener = outer.outer
		val reportMessage = authorisedListener.outer.outer.outer
		val presenter = reportMessage.presenter
		val commentId = reportMessage.commentData.messageId
		val userId = authorisedListener.authorisation.info.userId
		// Stored as hashCode, as in the listener's inline chain, so both paths store the same
		// value.
		val conversationId = presenter.configuration.conversationId.hashCode()
		presenter.commentReportDao.insert(CommentReport(commentId, userId, conversationId))
	}
}
