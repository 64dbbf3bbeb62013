/*
 * Reacts to each live stream card response from the repository. A non-null card is stored on the
 * presenter when its id differs from the stored one, and the presenter's tracked flag is set the
 * first time a card arrives. The card then either goes on to an availability check or ends
 * playback with a COMPLETED state.
 */
package com.jalnenix.chelsea.screen.video.fullscreen

import co.ix.chelsea.repository.base.Response
import com.jalnenix.chelsea.view.video.ChelseaPlayerState
import io.reactivex.functions.Consumer
import io.swagger.client.model.LiveStreamCard

class ObserveLiveStreamCardConsumer(
    private val presenter: LiveStreamScreenPresenter
) : Consumer<Response<LiveStreamCard>> {

    override fun accept(response: Response<LiveStreamCard>) {
        val data = response.data
        val oldCardId = presenter.liveStreamCard?.id
        val newCardId = data?.id
        if (data != null) {
            // The flag is set only when it is still false and the configuration's tracked value is
            // not true, so a null configuration value still allows it.
            if (!presenter.tracked && presenter.configuration.tracked != true) {
                presenter.tracked = true
            }

            if (oldCardId != newCardId) {
                presenter.liveStreamCard = data
            }
        }
        // Example: stored id 5 and a card with a null id; the ids differ, so the card is stored,
        // but the null id still stops the video and displays COMPLETED.
        if (data == null || newCardId == null || newCardId != presenter.liveStreamCard?.id) {
            presenter.view?.stopVideo()
            presenter.pendingPlayerState = ChelseaPlayerState.COMPLETED
            presenter.displayPendingPlayerState()
        } else {
            presenter.checkAvailability(data, null)
        }
    }

}
