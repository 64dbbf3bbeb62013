/*
 * Logs a failed newer-page load through Timber at error level.
 */
package com.jalnenix.chelsea.interactor.chat

import io.reactivex.functions.Consumer

import timber.log.Timber

object LoadNewerPageErrorLogger : Consumer<Throwable> {
	override fun accept(t: Throwable) {
		Timber.e(t, "Can't load newer page")
	}
}
