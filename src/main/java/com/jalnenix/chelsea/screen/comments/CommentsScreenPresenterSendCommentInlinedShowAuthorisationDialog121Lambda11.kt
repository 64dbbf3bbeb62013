/*
 * Handles a successful send by closing open swipe rows, clearing the composer, showing a success
 * toast and scrolling to the returned comment.
 */
package com.jalnenix.chelsea.screen.comments

import com.chelseafc.the5thstand.R
import io.reactivex.functions.Consumer
import io.swagger.client.model.CreateComment

internal class CommentsScreenPresenterSendCommentInlinedShowAuthorisationDialog121Lambda11<T>(private val presenter: CommentsScreenPresenter) : Consumer<CreateComment> {
    override fun accept(x: CreateComment) {
        presenter.swipeItemManager.closeAllItems(true)
        presenter.clearUserComment()
        presenter.view?.showToast(presenter.resources.getString(R.string.send_post_success))
        presenter.view?.scrollToComment(x.comment)
    }
}
