/*
 * Logs an error from the authorization/verification stream via Timber, casting it to Throwable.
 */
package com.jalnenix.chelsea.screen.comments

import io.reactivex.functions.Consumer
import timber.log.Timber

object AuthErrorConsumer : Consumer<Any?> {
	override fun accept(t: Any?) {
		Timber.e(t as Throwable, "Failed to observe account authorization/verification")
	}
}
