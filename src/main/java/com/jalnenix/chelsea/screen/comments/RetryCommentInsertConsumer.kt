/*
 * Stores a CommentReport on the RetryJwtTokenConsumer path, built like
 * LoginCommentInsertConsumer's from the message id, outer.outer.authorisation's user id and the
 * conversation id's hash.
 */
package com.jalnenix.chelsea.screen.comments

import com.jalnenix.chelsea.storage.CommentReport
import io.reactivex.functions.Consumer

class RetryCommentInsertConsumer<T>(val outer: RetryJwtTokenConsumer) : Consumer<T> {
    override fun accept(t: T) {
        outer.outer.outer.outer.outer.presenter.commentReportDao
                .insert(CommentReport(outer.outer.outer.outer.outer.commentData.messageId, outer.outer.authorisation.info.userId, outer.outer.outer.outer.outer.presenter.configuration.conversationId.hashCode()))
    }
}
