/*
 * Counterpart of LoadMoreMessagesPendingSetter: lowers the loading flag that setter raises.
 */
package com.jalnenix.chelsea.interactor.chat

import io.reactivex.functions.Action

/**
 * Sets nextPageLoading to false
 */
class LoadMoreMessagesPendingClearer(private val interactor: LoadMoreMessagesStep) : Action {
	override fun run() {
		interactor.interactor.nextPageLoading = false
	}
}
