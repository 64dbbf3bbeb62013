/*
 * Runs when the sign-up button on the authorisation dialog is clicked. It starts the sign-up flow,
 * and after a successful sign-in it sends the pending comment. It fetches a JWT first, then uses
 * it to edit, reply or create depending on the presenter's state. On success it clears the
 * composer and scrolls to the new comment; on any failure it re-enables posting and shows an error
 * toast.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface
import co.ix.chelsea.auth.gigya.AuthData
import com.chelseafc.the5thstand.R
import io.reactivex.disposables.Disposable
import timber.log.Timber

internal class CommentsScreenPresenterSendCommentInlinedShowAuthorisationDialog11(private val outer: CommentsScreenPresenterSendCommentInlinedShowAuthorisationDialog1) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        // authSuccessful is the completion callback, and the flow's disposable is kept in the
        // outer object's composite.
        outer.disposable.add(outer.authManager.startAuthorizationFlow(true, true,
                                                                      null, false,
                                                                      this::authSuccessful))
    }

    private fun authSuccessful(authData: AuthData) {
        val comment = outer.presenter.newCommentBody
        // A null or whitespace-only body, such as "   ", ends here before any progress is shown or
        // request is made.
        if (comment == null || comment.isBlank()) return
        outer.presenter.view?.showProgress()
        outer.presenter.disposables.add(outer.presenter.authInteractor.getJWTToken().subscribe(
            { jwtTokenResponse ->
                val disposable: Disposable = when {
                    // Editing is checked before replying, so if both ids are set the comment is
                    // updated rather than a reply sent.
                    outer.presenter.editedCommentId != null -> outer.presenter.updateComment(jwtTokenResponse.token,
                                                                         outer.presenter.configuration.conversationId,
                                                                         outer.presenter.editedCommentId!!,
                                                                         outer.presenter.newCommentBody ?: "")
                    outer.presenter.replyCommentId != null -> outer.presenter.replyComment(jwtTokenResponse.token,
                                                                       outer.presenter.configuration.conversationId,
                                                                       outer.presenter.newCommentBody ?: "",
                                                                       outer.presenter.replyCommentId!!,
                                                                       outer.presenter.replyCommentAuthorId)
                    else -> outer.presenter.createComment(jwtTokenResponse.token, outer.presenter.configuration.conversationId, outer.presenter.newCommentBody ?: "")
                }.subscribe(
                    { x ->
                        outer.presenter.swipeItemManager.closeAllItems(true)
                        outer.presenter.clearUserComment()
                        outer.presenter.view?.showToast(outer.presenter.resources.getString(R.string.send_post_success))
                        outer.presenter.view?.scrollToComment(x.comment)
                    },
                    { e ->
                        outer.presenter.view?.enablePost()
                        outer.presenter.view?.showToast(outer.presenter.resources.getString(R.string.send_post_error))
                        Timber.e(e, "Failed to send comment!")
                    })
                // The send request shares the presenter's composite with the token request, so
                // both are disposed together.
                outer.presenter.disposables.add(disposable)
            },
            { e ->
                outer.presenter.view?.enablePost()
                // A token failure is handled like a send failure. Only the log message differs.
                outer.presenter.view?.showToast(outer.presenter.resources.getString(R.string.send_post_error))
                Timber.e(e, "Failed to get JWT token!")
            }))
    }

}
