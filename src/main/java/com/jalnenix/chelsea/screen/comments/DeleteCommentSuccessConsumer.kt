/*
 * Applies a successful delete locally. It closes every open swipe item and lowers the
 * conversation's comment count by one.
 */
package com.jalnenix.chelsea.screen.comments


import io.reactivex.functions.Consumer
import io.swagger.client.model.Comment
import io.swagger.client.model.SubmitPredictions
import com.jalnenix.chelsea.ext.deleteComment

class DeleteCommentSuccessConsumer(private val presenter: CommentsScreenPresenter, private val comment: Comment) : Consumer<SubmitPredictions> {

    override fun accept(response: SubmitPredictions) {
        presenter.swipeItemManager.closeAllItems(true)
        // The response body is not read; the list is rebuilt by deleteComment using the
        // deleted-sender and deleted-text placeholders.
        presenter.comments = presenter.comments.deleteComment(comment.id, presenter.deletedSenderName, presenter.deletedCommentText)
        presenter.updateConversation(presenter.conversation.copy(commentCount = presenter.conversation.commentCount - 1))
    }
}
