/*
 * Toggles the verify button from an (authorised, verified) pair and reloads the feed on later
 * authorised emissions.
 */
package com.jalnenix.chelsea.screen.comments

import io.reactivex.functions.Consumer

class AuthStateConsumer(val presenter: CommentsScreenPresenter) : Consumer<Any?> {
	override fun accept(t: Any?) {
		val pair = t as Pair<Boolean, Boolean>
		val auth = pair.first
		val verif = pair.second

		val needVerif = !auth || !verif
		presenter.view?.showAuthVerifyButton(needVerif)

		if (auth) {
			if (presenter.authChecked) {
				presenter.updateFeedForSort(presenter.sorting, false)
				presenter.onFeedChanged()
			}
		}

		// Set last, so the first emission never reloads the feed.
		presenter.authChecked = true
	}
}
