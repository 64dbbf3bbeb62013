package com.jalnenix.chelsea.screen.boxset

/**
 * Turns the share menu's tap into presenter.onShareClick, as a no-argument function.
 */
class BoxsetScreenShareAction(private val presenter: BoxsetScreenContract.Presenter) : () -> Unit {

    override fun invoke() {
        presenter.onShareClick()
    }

}
