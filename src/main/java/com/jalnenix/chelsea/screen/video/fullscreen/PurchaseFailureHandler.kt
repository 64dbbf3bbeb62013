/*
 * Turns any purchase error into the stream-failed message on the presenter and ignores the error's
 * details.
 */
package com.jalnenix.chelsea.screen.video.fullscreen

import com.chelseafc.the5thstand.R

class PurchaseFailureHandler(
    private val presenter: LiveStreamScreenPresenter
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        presenter.showMessage(R.string.stream_failed, true)
    }

}
