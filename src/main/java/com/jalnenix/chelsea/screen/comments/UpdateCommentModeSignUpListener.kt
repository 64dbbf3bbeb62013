/*
 * Sign-up button handler for the edit-comment auth dialog. It starts the register variant of the
 * authorization flow with email verification requested and adds its disposable to the consumer's
 * composite disposable. On completion it applies the same edit-mode setup as the login handler for
 * the consumer's comment.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface
import com.chelseafc.the5thstand.R

class UpdateCommentModeSignUpListener(
  private val consumer: UpdateCommentModeAuthConsumer
) : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface?, which: Int) {
    consumer.apply {
      compositeDisposable
          .add(
              authManager
                  .startAuthorizationFlow(
                      isNeedRegisterFlow = true,
                      shouldEnsureVerifyEmail = true,
                      disposable = null,
                      isEmailMandatory = false,
                ) {
                  presenter.apply {
                    // The reply container is shown only when the presenter is not already in
                    // comments mode.
                    if (!isCommentsMode) {
                      view?.showReplyContainer(isVisible = true)
                    }
                    updateCommentText(comment.text)
                    view?.setPost(comment.text)
                    view?.showActionBar(
                      R.drawable.ic_mode_edit_white_24dp,
                      resources.getString(R.string.edit_message),
                      comment.text
                    )
                    view?.startEditPost()
                    // Reply targets are reset before editedCommentId is assigned, so an earlier
                    // reply does not stay active during the edit.
                    replyCommentId = null
                    replyCommentAuthorId = null
                    editedCommentId = comment.id
                  }
                }
          )
    }
  }
}
