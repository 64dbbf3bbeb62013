/*
 * Ignores the Disposable it receives and marks nextPageLoading true;
 * LoadMoreMessagesPendingClearer sets it back.
 */
package com.jalnenix.chelsea.interactor.chat

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LoadMoreMessagesPendingSetter(private val interactor: LoadMoreMessagesStep) : Consumer<Disposable> {
	override fun accept(t: Disposable?) {
		interactor.interactor.nextPageLoading = true
	}
}
