/*
 * Prepares the comments screen for a reply to the dialog's comment with no authorization step: it
 * shows the reply container outside comments mode, clears and prefills the post, opens editing and
 * records the reply ids.
 */
package com.jalnenix.chelsea.screen.comments

import com.chelseafc.the5thstand.R

class ReplyAuthorisationDialogLambda(val dialog: ReplyAuthorisationDialog) : () -> Unit {
    override fun invoke() {
        with(dialog) {
            if (!presenter.isCommentsMode()) {
                presenter.view?.showReplyContainer(true)
            }
            presenter.clearUserComment()

            presenter.view?.apply {
                setPost(presenter.resources.getString(R.string.reply_name_format, comment.author.name) + " ")
            }

            presenter.view?.showActionBar(R.drawable.ic_reply, comment.author.name, comment.text)
            presenter.view?.startEditPost()

            // A parentId, when present, wins over the comment's own id.
            presenter.replyCommentId = (comment.parentId ?: comment.id)
            presenter.replyCommentAuthorId = comment.author.id
            presenter.editedCommentId = null


        }
    }

}
