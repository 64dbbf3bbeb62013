/*
 * After an edit result arrives, patches the edited comment's body in the presenter's cached list
 * and rebuilds the display list, or refreshes the whole feed when nothing is cached.
 */
package com.jalnenix.chelsea.screen.comments

import com.jalnenix.chelsea.ext.updateComment
import io.reactivex.functions.Consumer

class UpdateCommentConsumer<T>(
        private val presenter: CommentsScreenPresenter,
        private val commentId: String,
        private val newCommentBody: String
) : Consumer<T>{

    /**
     * The result value is ignored; only the id and body given at construction are applied.
     */
    override fun accept(res: T?) {
        val comments = presenter.comments
        if (comments == null || comments.isEmpty()) {
            presenter.feed.refresh()
            return
        }
        presenter.comments = comments.updateComment(commentId, newCommentBody)
        presenter.updateDisplayList(presenter.createDisplayList())
    }
}
