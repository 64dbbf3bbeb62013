/*
 * Logs any failure to load more messages through Timber at error level, with no extra message.
 */
package com.jalnenix.chelsea.interactor.chat

import io.reactivex.functions.Consumer

import timber.log.Timber

object LoadMoreMessagesErrorLogger : Consumer<Throwable> {
	override fun accept(t: Throwable) {
		Timber.e(t)
	}
}
