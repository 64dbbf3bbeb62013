/*
 * Handles a failure of the progress state stream by logging it and asking the presenter to show
 * the stream-failed message, with true as the second argument.
 */
package com.jalnenix.chelsea.screen.video.fullscreen

import com.chelseafc.the5thstand.R
import io.reactivex.functions.Consumer
import timber.log.Timber

class ObserveProgressStateErrorConsumer(private val presenter: LiveStreamScreenPresenter) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
        presenter.showMessage(R.string.stream_failed, true)
    }

}
