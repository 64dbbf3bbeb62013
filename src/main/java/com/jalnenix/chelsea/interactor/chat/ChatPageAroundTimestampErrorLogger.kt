/*
 * Logs a failed page load through Timber at error level, including the requested timestamp.
 */
package com.jalnenix.chelsea.interactor.chat

import io.reactivex.functions.Consumer

import timber.log.Timber

class ChatPageAroundTimestampErrorLogger(private val timestamp: Long) : Consumer<Throwable> {
	override fun accept(t: Throwable) {
		Timber.e(t, "Can't load page around timestamp: $timestamp")
	}
}
