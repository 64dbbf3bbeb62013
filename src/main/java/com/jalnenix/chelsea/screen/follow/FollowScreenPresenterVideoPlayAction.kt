/*
 * Runs once authorization data is available. It ignores that data and asks the presenter to fetch
 * the card's URL and play it in the given view.
 */
package com.jalnenix.chelsea.screen.follow

import co.ix.chelsea.auth.gigya.AuthData

import com.jalnenix.chelsea.view.video.VideoPlayerView

import io.swagger.client.model.VideoCard

class FollowScreenPresenterVideoPlayAction(
    private val card: VideoCard,
    private val presenter: FollowScreenPresenter,
    private val videoPlayerView: VideoPlayerView
) : (AuthData) -> Unit {

    override fun invoke(authData: AuthData) = presenter.getVideoUrlAndPlay(card, videoPlayerView)
}
