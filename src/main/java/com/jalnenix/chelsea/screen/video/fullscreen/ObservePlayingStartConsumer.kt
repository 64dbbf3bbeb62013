/*
 * Runs once both the player-ready and ads-ready signals have been zipped. It saves the current
 * card id as the last closed stream id and enables the ads manager's additional parameters. It
 * then pushes LIVE_STREAM to the state subject and starts playback on the view.
 */
package com.jalnenix.chelsea.screen.video.fullscreen

import com.jalnenix.chelsea.screen.video.fullscreen.LiveStreamScreenPresenter.LiveStreamState
import io.reactivex.functions.Consumer

class ObservePlayingStartConsumer(
    private val presenter: LiveStreamScreenPresenter
) : Consumer<Unit> {

    override fun accept(ignored: Unit) {
        presenter.liveStreamCard?.id?.let { liveStreamId ->
            presenter.liveStreamInteractor.userSettings.lastClosedStreamId = liveStreamId
        }
        presenter.videoAdsManager.setAdditionalParameters(true)
        presenter.livestreamStateSubject.onNext(LiveStreamState.LIVE_STREAM)
        presenter.view?.apply {
            showVideoPlayer(true)
            // The cast button is shown only when castingEnabled is true; a null value or a missing
            // card hides it.
            showCastingButton(presenter.liveStreamCard?.castingEnabled == true)
            playVideo()
        }
    }

}
