/*
 * Logs any throwable it receives as an error through Timber.
 */
package com.jalnenix.chelsea.screen.fullprofile

import io.reactivex.functions.Consumer
import timber.log.Timber

object AuthFailureCallback : Consumer<Throwable> {
	override fun accept(it: Throwable) {
		Timber.e(it, "Failed to go back from FullProfile")
	}
}
