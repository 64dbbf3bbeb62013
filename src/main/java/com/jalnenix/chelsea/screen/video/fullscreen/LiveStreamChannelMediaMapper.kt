/*
 * Turns LiveStreamPlayerData into a stream of media info fetched through the presenter's
 * mediaInfoCreator, paired with the original player data.
 */
package com.jalnenix.chelsea.screen.video.fullscreen

import io.reactivex.functions.Function

class LiveStreamChannelMediaMapper<T, R>(
    private val presenter: LiveStreamScreenPresenter
) : Function<Any, Any> {
    override fun apply(playerData: Any): Any? {
        val data = playerData as LiveStreamScreenPresenter.LiveStreamPlayerData
        // A stubbed debug card takes precedence over the channel's own media
        val stubbedLiveCard = presenter.debuggableSettings.stubbedLiveCard
        // Both branches are mapped the same way, so downstream always receives (playerData, info)
        // whichever source was used.
        return (if (stubbedLiveCard != null) {
            presenter.mediaInfoCreator.getMediaInfo(stubbedLiveCard.videoId, null)
        } else {
            presenter.mediaInfoCreator.getChannelInfo(data.channelId)
        }).map {
            Pair(data, it)
        }
    }
}
