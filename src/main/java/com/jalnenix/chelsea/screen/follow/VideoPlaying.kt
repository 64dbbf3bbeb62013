/*
 * Takes no arguments and only calls the presenter's onVideoPlaying.
 */
package com.jalnenix.chelsea.screen.follow

class VideoPlaying(
		private val presenter: FollowScreenContract.Presenter
) : () -> Unit {

    override fun invoke() {
        presenter.onVideoPlaying()
    }

}
