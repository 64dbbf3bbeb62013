/*
 * Handles a failure of the live stream card stream by logging it and ending playback. It sets
 * COMPLETED as the pending player state and has the presenter display it.
 */
package com.jalnenix.chelsea.screen.video.fullscreen

import com.jalnenix.chelsea.view.video.ChelseaPlayerState
import io.reactivex.functions.Consumer
import timber.log.Timber

class ObserveLiveStreamCardErrorConsumer(
    private val presenter: LiveStreamScreenPresenter
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
        presenter.pendingPlayerState = ChelseaPlayerState.COMPLETED
        presenter.displayPendingPlayerState()
    }

}
