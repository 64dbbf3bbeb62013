/*
 * Updates the screen from each pair of live stream state and casting flag. It toggles the progress
 * indicator and, once the state is LIVE_STREAM, shows any pending player state.
 */
package com.jalnenix.chelsea.screen.video.fullscreen

import com.jalnenix.chelsea.screen.video.fullscreen.LiveStreamScreenPresenter.LiveStreamState
import com.jalnenix.chelsea.screen.video.fullscreen.LiveStreamScreenPresenter.LiveStreamState.LIVE_STREAM
import com.jalnenix.chelsea.screen.video.fullscreen.LiveStreamScreenPresenter.LiveStreamState.PROGRESS
import io.reactivex.functions.Consumer

class ObserveProgressStateConsumer(
    private val presenter: LiveStreamScreenPresenter
) : Consumer<Pair<LiveStreamState, Boolean>> {

    override fun accept(stateAndCastingState: Pair<LiveStreamState, Boolean>) {
        val state: LiveStreamState = stateAndCastingState.first
        val casting: Boolean = stateAndCastingState.second
        // The spinner is shown only for PROGRESS while not casting; for example, (PROGRESS, true)
        // hides it and (PROGRESS, false) shows it.
        presenter.view?.showProgress(state == PROGRESS && !casting)
        if (state == LIVE_STREAM) {
            presenter.pendingPlayerState?.let {
                presenter.pendingPlayerState = it
                // A pending state is displayed only when the state subject's latest value is also
                // LIVE_STREAM, not merely the state in the received pair.
                if (presenter.livestreamStateSubject.value == LIVE_STREAM) {
                    presenter.displayPendingPlayerState()
                }
            }
        }
    }

}
