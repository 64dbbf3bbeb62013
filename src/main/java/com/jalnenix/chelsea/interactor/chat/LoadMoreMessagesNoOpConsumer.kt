package com.jalnenix.chelsea.interactor.chat

import io.reactivex.functions.Consumer

/**
 * No-op consumer, used in #loadMoreMessages
 */
object LoadMoreMessagesNoOpConsumer : Consumer<Any> {
	/**
	 * Deliberately empty, so every emitted value is discarded.
	 */
	override fun accept(response: Any) {
	}
}
