package com.jalnenix.chelsea.screen.matchcenter

/**
 * Presenter extends this, so live stream state is queried and reported through the presenter.
 */
interface MatchCentreLiveStreamStateOwner {

    fun showLiveStreamMessage(messageResponse: Int, isDismissable: Boolean)

    fun isLiveStreamAvailable(): Boolean

    fun onLiveStreamPlayed()
}
