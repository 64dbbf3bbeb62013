/*
 * Ignores the emitted value and navigates back through the presenter's router.
 */
package com.jalnenix.chelsea.screen.fullprofile

import io.reactivex.functions.Consumer

class BackConsumer(private val presenter: FullProfileScreenPresenter)
	: Consumer<Any> {

	override fun accept(it: Any) {
		presenter.router.back()
	}
}
