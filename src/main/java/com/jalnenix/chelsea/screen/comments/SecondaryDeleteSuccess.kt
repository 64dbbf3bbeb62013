/*
 * Applies a successful delete to local state: closes open swipe rows, replaces the comment through
 * the deleteComment extension using the deleted-sender and deleted-text values, then lowers the
 * conversation's count.
 */
package com.jalnenix.chelsea.screen.comments

import io.reactivex.functions.Consumer
import io.swagger.client.model.SubmitPredictions
import com.jalnenix.chelsea.ext.deleteComment

/*
 * Removes the deleted comment from the presenter's list and decrements the conversation's comment count.
 */
class SecondaryDeleteSuccess(private val deleteListener: SecondaryDeleteListener) : Consumer<SubmitPredictions> {

    override fun accept(predictions: SubmitPredictions) {
        with(deleteListener.callback.listener.action) {
            presenter.swipeItemManager.closeAllItems(true)
            with(presenter) {
                comments = comments.deleteComment(comment.id, deletedSenderName, deletedCommentText)
                // The conversation is copied rather than changed in place, so a count of 5 becomes
                // 4 in a new instance.
                updateConversation(conversation.copy(commentCount = conversation.commentCount - 1))
            }
        }

    }

}
