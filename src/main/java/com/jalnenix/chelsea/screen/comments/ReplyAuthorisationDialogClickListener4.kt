/*
 * Handles a dialog button click by starting an authorization flow, kept in dialog.disposables,
 * then verifying the account by email, and only after that preparing the presenter and view for a
 * reply to the dialog's comment.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface
import co.ix.chelsea.auth.gigya.AuthData
import com.chelseafc.the5thstand.R

class ReplyAuthorisationDialogClickListener4(val dialog: ReplyAuthorisationDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        dialog.disposables.add(
            dialog.authorizationFlow.startAuthorizationFlow(false, true, null, false) { data: AuthData ->
                if (dialog.shouldReTrackScreenState) {
                    // Runs before verification, and only when the dialog's
                    // shouldReTrackScreenState flag is set.
                    dialog.presenter.trackScreenViewIfNeeded()
                }
                dialog.presenter.startAccountVerificationFlow(data.info.email) {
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

                        // Replies attach to the thread root: id 7 with parentId 3 gives 3; a
                        // comment with no parent gives its own id.
                        presenter.replyCommentId = (comment.parentId ?: comment.id)
                        presenter.replyCommentAuthorId = comment.author.id
                        // Clears any edit target.
                        presenter.editedCommentId = null


                    }
                }
            })
    }

}
