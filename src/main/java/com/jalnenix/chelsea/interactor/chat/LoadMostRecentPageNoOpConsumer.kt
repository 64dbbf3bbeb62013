package com.jalnenix.chelsea.interactor.chat

import io.reactivex.functions.Consumer

/**
 * Simple no-op consumer, used in #loadMostRecentPage
 */
object LoadMostRecentPageNoOpConsumer : Consumer<Any> {
	/**
	 * Deliberately empty, so every emitted value is discarded.
	 */
	override fun accept(any: Any) {
	}
}
