/*
 * Frees the comment's id from the presenter's in-flight set so it can be liked again.
 */
package com.jalnenix.chelsea.screen.comments

import io.reactivex.functions.Action

internal class LikeCommentFinallyAction(private val flow: LikeCommentFlow) : Action {
    override fun run() {
        flow.presenter.likingCommentsIds.remove(flow.comment.id)
    }
}
