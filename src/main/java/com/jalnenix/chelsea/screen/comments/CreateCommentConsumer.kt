/*
 * Adds a newly created comment to the presenter's list after the create call succeeds. It then
 * rebuilds the display list and raises the conversation's comment count by one. Each comment first
 * passes through prepareForUi, using the presenter's deleted-sender and deleted-text placeholders
 * and the user id. If that returns null, nothing is added, but the count still rises.
 */
package com.jalnenix.chelsea.screen.comments

import co.ix.chelsea.repository.base.CachedPagedFeed


import io.reactivex.functions.Consumer
import io.swagger.client.model.CreateComment
import com.jalnenix.chelsea.ext.prepareForUi

class CreateCommentConsumer(private val presenter: CommentsScreenPresenter) : Consumer<Any> {

    override fun accept(response: Any) {
        val created = (response as CreateComment).comment
        // A null or empty list starts from an empty list, and the new comment becomes its only
        // item.
        if (presenter.comments.isNullOrEmpty()) {
            val comments = presenter.comments.orEmpty().toMutableList()
            created.prepareForUi(presenter.deletedSenderName, presenter.deletedCommentText, presenter.authManager.userId)?.let {
                comments.add(it)
            }
            presenter.comments = comments
            presenter.updateDisplayList(presenter.createDisplayList())
            presenter.updateConversation(presenter.conversation.copy(commentCount = presenter.conversation.commentCount + 1))
        } else {
            // With the other sortings the new comment is only added locally once no further page is pending
            if (presenter.sorting.ordinal == 0 || presenter.sorting.ordinal == 1 || (presenter.feed as? CachedPagedFeed<*>)?.nextPageRule?.hasNextPage != true) {
                val comments = presenter.comments?.toMutableList()
                // Ordinals 0 and 1 put the comment at index 0. Every other ordinal appends it at
                // the end.
                if (presenter.sorting.ordinal == 0 || presenter.sorting.ordinal == 1) {
                    created.prepareForUi(presenter.deletedSenderName, presenter.deletedCommentText, presenter.authManager.userId)?.let {
                        comments?.add(0, it)
                    }
                } else
                    created.prepareForUi(presenter.deletedSenderName, presenter.deletedCommentText, presenter.authManager.userId)?.let {
                        comments?.add(it)
                    }

                presenter.comments = comments

                presenter.updateDisplayList(presenter.createDisplayList())
            }
            // The count is incremented even when the local list was not changed.
            presenter.updateConversation(presenter.conversation.copy(commentCount = presenter.conversation.commentCount + 1))
        }
    }
}
