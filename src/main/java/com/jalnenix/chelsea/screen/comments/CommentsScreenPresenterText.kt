/*
 * Maps id 0, 1 or 2 to the comments title, the deleted-comment text or the deleted-sender name,
 * read from the presenter's resources on each call.
 */
package com.jalnenix.chelsea.screen.comments

import com.chelseafc.the5thstand.R

// Resolves one of the screen's strings, selected by id.
class CommentsScreenPresenterText(val id: Int, val presenter: CommentsScreenPresenter) : () -> String {
    override fun invoke(): String {
        return when (id) {
            0 -> presenter.resources.getString(R.string.comments_title)
            1 -> presenter.resources.getString(R.string.deleted_comment_text)
            2 -> presenter.resources.getString(R.string.deleted_sender_name)
            else -> throw NullPointerException()
        }
    }
}
