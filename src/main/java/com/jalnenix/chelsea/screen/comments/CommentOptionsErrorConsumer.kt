/*
 * Logs any error it receives through Timber, cast to Throwable.
 */
package com.jalnenix.chelsea.screen.comments

import io.reactivex.functions.Consumer
import timber.log.Timber

object CommentOptionsErrorConsumer : Consumer<Any?> {
	override fun accept(t: Any?) {
		Timber.e(t as Throwable)
	}
}
