/*
 * Retry button handler that repeats the login flow of UpdateCommentModeLoginListener. It starts a
 * non-register authorization flow with email verification requested and adds its disposable to the
 * consumer's composite disposable. On completion it puts the presenter into edit mode for the
 * consumer's comment.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface
import com.chelseafc.the5thstand.R

class UpdateCommentModeRetryLoginListener(
  private val consumer: UpdateCommentModeAuthConsumer
) : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface?, which: Int) {
    consumer.apply {
      compositeDisposable
          .add(
              authManager
                  .startAuthorizationFlow(
                      isNeedRegisterFlow = false,
                      shouldEnsureVerifyEmail = true,
                      disposable = null,
                      isEmailMandatory = false,
                ) {
                  presenter.apply {
                    if (!isCommentsMode) {
                      view?.apply {
                        showReplyContainer(isVisible = true)
                      }
                    }
                    // The comment text is pushed both to the presenter's state and to the view's
                    // input, so both start from the existing text.
                    updateCommentText(comment.text)
                    view?.setPost(comment.text)
                    view?.showActionBar(
                      R.drawable.ic_mode_edit_white_24dp,
                      resources.getString(R.string.edit_message),
                      comment.text
                    )
                    view?.startEditPost()
                    // Reply fields are cleared and editedCommentId set last, leaving the edited
                    // comment as the presenter's only target.
                    replyCommentId = null
                    replyCommentAuthorId = null
                    editedCommentId = comment.id
                  }
                }
          )
    }
  }
}
