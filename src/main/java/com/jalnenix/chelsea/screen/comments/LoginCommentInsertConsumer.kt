/*
 * After a report succeeds, stores a CommentReport built from the message id, the reporting user's
 * id and the hash of the conversation id.
 */
package com.jalnenix.chelsea.screen.comments

import com.jalnenix.chelsea.storage.CommentReport
import io.reactivex.functions.Consumer

class LoginCommentInsertConsumer<T>(val outer: LoginJwtTokenConsumer) : Consumer<T> {
    override fun accept(t: T) {
        // This runs on the io scheduler set in LoginJwtTokenConsumer, so the DAO insert stays off
        // the main thread.
        outer.outer.outer.outer.outer.presenter.commentReportDao
                .insert(CommentReport(outer.outer.outer.outer.outer.commentData.messageId, outer.outer.authorisation.info.userId, outer.outer.outer.outer.outer.presenter.configuration.conversationId.hashCode()))

    }
}
