/*
 * Sends the comment once a JWT is available. If an edited comment id is set, it updates that
 * comment; otherwise, if a reply id is set, it replies to it, passing the reply author id;
 * otherwise, it creates a new comment. Edit wins over reply when both are set. All three calls use
 * the configured conversation id.
 */
package com.jalnenix.chelsea.screen.comments

import co.ix.chelsea.auth.gigya.models.JWTTokenResponse
import io.reactivex.functions.Consumer

class SendCommentJwtConsumer(val outer: SendCommentAuthorisationConsumer) : Consumer<JWTTokenResponse> {
    override fun accept(it: JWTTokenResponse) {
        val jwtToken = it.token

        val single = if (outer.presenter.editedCommentId != null) {
            outer.presenter.updateComment(
                jwtToken,
                outer.presenter.configuration.conversationId,
                outer.presenter.editedCommentId!!,
                outer.presenter.newCommentBody ?: ""
            )
        } else if (outer.presenter.replyCommentId != null) {
            outer.presenter.replyComment(
                jwtToken,
                outer.presenter.configuration.conversationId,
                outer.presenter.newCommentBody ?: "",
                outer.presenter.replyCommentId,
                outer.presenter.replyCommentAuthorId
            )
        } else {
            outer.presenter.createComment(
                jwtToken,
                outer.presenter.configuration.conversationId,
                outer.presenter.newCommentBody ?: ""
            )
        }
        // Success and failure are handled by separate consumers, each of which gets this object to
        // reach the presenter.
        val disposable = single.subscribe(
            SendCommentSuccessConsumer(this),
            SendCommentErrorConsumer(this)
        )

        outer.presenter.disposables.add(disposable)
    }
}
