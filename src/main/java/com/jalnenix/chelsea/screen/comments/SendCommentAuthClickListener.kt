/*
 * Handles a click on the comment-authorisation dialog by starting an authorisation flow and giving
 * it a callback that posts the presenter's pending comment. The callback fetches a JWT, then
 * updates, replies to or creates a comment with that token. The result goes to
 * AuthorisedCommentSuccessConsumer and AuthorisedCommentErrorConsumer, both built on the same
 * dialog. The token subscription and the comment subscription are each added to disposables.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

import com.chelseafc.the5thstand.R

import timber.log.Timber

class SendCommentAuthClickListener(private val dialog: SendCommentAuthDialog) : DialogInterface.OnClickListener {

    override fun onClick(p0: DialogInterface?, p1: Int) {
        dialog.apply {
            // The value returned by startAuthorizationFlow is added to applyTarget, and all
            // posting work sits in the trailing lambda.
            applyTarget.add(
                    authorisationHelper.startAuthorizationFlow(
                            false,
                            true,
                            null,
                            false,
                            {
                                with(presenter) {
                                    // A null or blank body stops here, so no progress is shown and
                                    // no token is requested.
                                    if (!newCommentBody.isNullOrBlank()) {
                                        view?.showProgress()
                                        disposables.add(
                                                authInteractor.getJWTToken()
                                                        .subscribe({ jwtToken ->
                                                            val token = jwtToken.token
                                                            // Branch order gives editing precedence: when both
                                                            // editedCommentId and replyCommentId are set,
                                                            // updateComment runs and the reply target is
                                                            // ignored, and a new comment is created only when
                                                            // both are null.
                                                            when {
                                                                // The body is read again when the token arrives, so
                                                                // the empty-string fallback covers it having become
                                                                // null since the blank check.
                                                                editedCommentId != null -> updateComment(
                                                                        token,
                                                                        configuration.conversationId,
                                                                        editedCommentId!!,
                                                                        newCommentBody ?: ""
                                                                )
                                                                replyCommentId != null -> replyComment(
                                                                        token,
                                                                        configuration.conversationId,
                                                                        newCommentBody ?: "",
                                                                        replyCommentId,
                                                                        replyCommentAuthorId
                                                                )
                                                                else -> createComment(
                                                                        token,
                                                                        configuration.conversationId,
                                                                        newCommentBody ?: ""
                                                                )
                                                            }.subscribe(AuthorisedCommentSuccessConsumer(dialog), AuthorisedCommentErrorConsumer(dialog))
                                                                    .also { disposables.add(it) }
                                                        }, { error ->
                                                    view?.enablePost()
                                                    // A failed token fetch re-enables posting and shows
                                                    // the error text, and no comment request is made.
                                                    view?.showMessage(resources.getString(R.string.send_post_error))
                                                    Timber.e(error, "Failed to get JWT token!")
                                                })
                                        )
                                    }
                                }
                            }
                    )
            )
        }
    }
}
