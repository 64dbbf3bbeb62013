/*
 * Shows the presenter's verification gate when given false and hides it when given true; nothing
 * happens while no view is attached.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import io.reactivex.functions.Consumer

internal class AccountVerificationGateConsumer(
    private val presenter: ChatPresenter<*>
) : Consumer<Boolean> {
    override fun accept(b: Boolean): Unit = presenter.run {
        view?.updateVerificationGateVisibility(!b)
    }
}
