/*
 * Logs errors through Timber at error level with no extra message.
 */
package com.jalnenix.chelsea.interactor.chat

import io.reactivex.functions.Consumer

import timber.log.Timber

object LoadNewIfLastDeletedErrorLogger : Consumer<Throwable> {
	override fun accept(t: Throwable) {
		Timber.e(t)
	}
}
