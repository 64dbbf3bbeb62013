/*
 * Handles the retry button of the comment-authorisation dialog by running the same sequence as the
 * first attempt: start authorisation, then in its callback fetch a JWT and update, reply to or
 * create the presenter's pending comment. Unlike the plain click listener, it handles the outcome
 * inline. On success it closes open swipe items, clears the typed comment, shows a success message
 * and scrolls to the new comment. On failure it re-enables posting, shows an error and logs it.
 * Both the token subscription and the comment subscription are kept in disposables.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

import com.chelseafc.the5thstand.R

import timber.log.Timber

class SendCommentAuthRetryClickListener(private val dialog: SendCommentAuthDialog) : DialogInterface.OnClickListener {

    override fun onClick(p0: DialogInterface?, p1: Int) {
        dialog.apply {
            // The result of startAuthorizationFlow goes into applyTarget, and posting only happens
            // if the flow invokes the trailing lambda.
            applyTarget.add(
                    authorisationHelper.startAuthorizationFlow(
                            false,
                            true,
                            null,
                            false,
                            {
                                with(presenter) {
                                    // Nothing is shown or sent for a null or blank body.
                                    if (!newCommentBody.isNullOrBlank()) {
                                        view?.showProgress()
                                        // The outer token subscription goes into disposables here,
                                        // and the inner comment subscription is added through also
                                        // once its subscribe returns.
                                        disposables.add(
                                                authInteractor.getJWTToken()
                                                        .subscribe({ jwtToken ->
                                                            val token = jwtToken.token
                                                            // Editing outranks replying: when editedCommentId
                                                            // and replyCommentId are both set, only
                                                            // updateComment runs, and createComment runs only
                                                            // when both are null.
                                                            when {
                                                                editedCommentId != null -> {
                                                                    updateComment(
                                                                            token,
                                                                            configuration.conversationId,
                                                                            editedCommentId!!,
                                                                            newCommentBody ?: "")
                                                                }
                                                                replyCommentId != null -> {
                                                                    replyComment(
                                                                            token,
                                                                            configuration.conversationId,
                                                                            newCommentBody ?: "",
                                                                            replyCommentId,
                                                                            replyCommentAuthorId)
                                                                }
                                                                else -> createComment(
                                                                        token,
                                                                        configuration.conversationId,
                                                                        newCommentBody ?: "")
                                                            }.subscribe({ newComment ->
                                                                swipeItemManager.closeAllItems(true)
                                                                // The typed comment is cleared only after the server
                                                                // returns the new comment, whose comment field then
                                                                // becomes the scroll target.
                                                                clearUserComment()
                                                                view?.showMessage(resources.getString(R.string.send_post_success))
                                                                view?.scrollToComment(newComment.comment)
                                                            }, { error ->
                                                                view?.enablePost()
                                                                // A failed send re-enables posting but leaves the
                                                                // typed text in place, since clearUserComment is
                                                                // called only on success.
                                                                view?.showMessage(resources.getString(R.string.send_post_error))
                                                                Timber.e(error, "Failed to send comment!")
                                                            })?.also { disposables.add(it) }
                                                        }, { error ->
                                                    view?.enablePost()
                                                    // A failed token fetch skips the comment request
                                                    // entirely, re-enables posting and logs under a
                                                    // message separate from send failures.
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
