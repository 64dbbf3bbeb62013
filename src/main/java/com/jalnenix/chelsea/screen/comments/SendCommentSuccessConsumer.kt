package com.jalnenix.chelsea.screen.comments

import com.chelseafc.the5thstand.R

import io.reactivex.functions.Consumer
import io.swagger.client.model.CreateComment

/**
 * Handles only a successful send, reading the presenter through the owner's authorisation
 * consumer each time it runs.
 */
class SendCommentSuccessConsumer(private val owner: SendCommentJwtConsumer) : Consumer<CreateComment> {
    override fun accept(newComment: CreateComment) {
        owner.outer.presenter.apply {
            swipeItemManager.closeAllItems(true)
            clearUserComment()
            view?.showMessage(resources.getString(R.string.send_post_success))
            view?.scrollToComment(newComment.comment)
        }
    }
}
