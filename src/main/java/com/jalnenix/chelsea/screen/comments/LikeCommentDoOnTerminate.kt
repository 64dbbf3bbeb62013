/*
 * Removes the comment's id from the presenter's in-progress like set when the stream terminates.
 */
package com.jalnenix.chelsea.screen.comments

import io.reactivex.functions.Action

class LikeCommentDoOnTerminate(val flow: LikeCommentSecondFlowCallback) : Action {
	override fun run() {
		flow.outer.outer.presenter.likingCommentsIds.remove(flow.outer.outer.comment.id)
	}
}
