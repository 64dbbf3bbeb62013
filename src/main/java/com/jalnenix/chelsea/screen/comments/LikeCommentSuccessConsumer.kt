/*
 * Success handler for a like request; it only casts the result to SubmitPredictions.
 */
package com.jalnenix.chelsea.screen.comments

import io.reactivex.functions.Consumer
import io.swagger.client.model.SubmitPredictions

object LikeCommentSuccessConsumer : Consumer<Any?> {
	override fun accept(t: Any?) {
		t as SubmitPredictions
	}
}
