/*
 * Defines what passes between the fullscreen video screen and its presenter. The View side covers
 * loading the video into the player, showing messages, progress, retry and cast controls, and
 * starting or stopping playback. The Presenter side receives player-state changes, retries,
 * registration checks and cast-button events.
 */
package com.jalnenix.chelsea.screen.video.fullscreen

import co.ix.chelsea.screens.common.loadingview.LoadingView
import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler
import com.jalnenix.chelsea.cast.CastableVideoView
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.chelsea.view.video.ChelseaPlayerState
import com.jalnenix.chelsea.view.video.VideoPlayerView
import com.jalnenix.common.base.mvp.MvpPresenter
import io.swagger.client.model.VideoInfo

interface VideoFullScreenContract {

	/**
	 * Extending LoadingView and CastableVideoView means every implementation must also provide
	 * their members.
	 */
	interface View : LoadingView, CastableVideoView {
		fun setVideo(
			videoInfo: VideoInfo,
			videoPlayerConfiguration: VideoPlayerConfiguration,
			mediaType: VideoPlayerView.MediaType,
			playerAuthorizedMode: VideoAnalyticsHandler.PlayerAuthorizedMode?,
			title: String?,
			analyticsFeed: String?,
			liveVideoChannelId: String?
		)

		fun setupAnalytics(config: VideoAnalyticsHandler.Configuration)

		fun showProgress(show: Boolean)

		fun showMessage(message: String)

		fun showVideoPlayer(show: Boolean)

		fun hideMessage()

		fun showRetryButton(show: Boolean)

		fun initRewindToLiveOnPlay()

		fun stopVideo()

		fun playVideo()

		fun showChromeCastChooserDialog()

		fun showCastingButton(show: Boolean)
	}

	interface Presenter : MvpPresenter<View> {
		/**
		 * The activity calls this from the player's state listener with each state and whether a
		 * quality selector should be shown.
		 */
		fun onVideoStateChanged(playerState: ChelseaPlayerState, showQualitySelector: Boolean)

		fun retry()

		fun checkRegistration()
		fun onCastButtonClick()
		/**
		 * The activity hands this to the cast action provider as a check it runs before showing
		 * the cast dialog.
		 */
		fun canShowCastDialog(): Boolean
	}
}
