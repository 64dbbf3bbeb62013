/*
 * Turns the presenter's onShareClick into a no-argument function for the menu delegate.
 */
package com.jalnenix.chelsea.screen.boxsetvideo

internal class ShareClickAction(private val presenter: BoxsetVideoScreenContract.Presenter) : () -> Unit {
    override fun invoke() {
        presenter.onShareClick()
    }
}
