/*
 * Handles a successfully created reply by adding it to the presenter's cached comment tree and
 * refreshing the list and the conversation's count. When there is no local cache to patch, it
 * reloads the whole feed instead.
 */
package com.jalnenix.chelsea.screen.comments

import io.reactivex.functions.Consumer
import io.swagger.client.model.Comment
import io.swagger.client.model.CreateComment
import com.jalnenix.chelsea.ext.prepareForUi

internal class CommentsScreenPresenterReplyComment1<T>(private val presenter: CommentsScreenPresenter, private val replyCommentId: String) : Consumer<CreateComment> {
    override fun accept(it: CreateComment) {
        val preparedComment: Comment? = it.comment.prepareForUi(
                                                     presenter.deletedSenderName,
                                                     presenter.deletedCommentText,
                                                     presenter.authManager.userId)
        val comments = presenter.comments
        // With a null or empty cache there is no parent to attach the reply to, so a full refresh
        // is used.
        if (comments == null || comments.isEmpty()) {
            presenter.feed.refresh()
        } else {
            // Only the parent whose id matches gets the reply, added at the end of its replies
            // list. A null reply list is treated as empty.
            presenter.comments = comments.map {
                if (it.id == replyCommentId && preparedComment != null) {
                    val replies = it.replies ?: emptyList()
                    it.copy(replies = replies + preparedComment)
                } else it
            }
            presenter.updateDisplayList(presenter.createDisplayList())
            // The comment count goes up by one, for example from 12 to 13.
            with(presenter.conversation) {
                presenter.updateConversation(copy(commentCount = commentCount + 1))
            }
        }
    }
}
