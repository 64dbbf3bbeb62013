/*
 * RxJava consumer that ignores every value it receives.
 */
package com.jalnenix.chelsea.interactor.chat

import io.reactivex.functions.Consumer

object LoadNewIfLastDeletedNoOpConsumer : Consumer<Any> {
	override fun accept(t: Any) {
	}
}
