/*
 * Drives a fullscreen video screen as the View half of an MVP pair, turning presenter calls into
 * changes on the player, message, progress, retry and cast views, and passing player-state
 * changes, retry taps and cast events back to the presenter. bindViews wires the listeners and
 * creates the cast delegate, which later calls rely on. Activity lifecycle callbacks are forwarded
 * to the player, and the orientation decides whether the toolbar and wrapper group are shown. The
 * cast button appears in the options menu only when a debug setting and a presenter-set flag are
 * both on.
 */
package com.jalnenix.chelsea.screen.video.fullscreen

import android.content.res.Configuration
import android.view.Menu
import android.view.View
import androidx.core.view.MenuItemCompat
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import com.chelseafc.the5thstand.R
import co.ix.chelsea.screens.common.ext.visible
import co.ix.chelsea.screens.common.setupToolbar
import com.google.android.gms.cast.framework.CastButtonFactory
import com.jalnenix.chelsea.activity.BaseScreenActivity
import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler
import com.jalnenix.chelsea.cast.CastableVideoFragmentDelegate
import com.jalnenix.chelsea.cast.ChelseaMediaRouteActionProvider
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.chelsea.view.video.VideoPlayerView
import io.swagger.client.model.VideoInfo
import javax.inject.Inject
import kotlinx.android.synthetic.main.screen_video_fullscreen.*

class VideoFullScreenActivity : BaseScreenActivity<VideoFullScreenContract.Presenter>(), VideoFullScreenContract.View {

	// Only reveals the container; the message text is set by the Runnable built in showMessage
	// just before this runs.
	private val messageVisibleAction = {
		video_player_message_container.visibility = View.VISIBLE
	}
	// Holds the most recently posted message Runnable so hideMessage can remove it from the
	// player's queue before it fires.
	private var pendingMessageAction: Runnable? = null

	// Created in bindViews, so any View call that reaches it before then throws because the
	// property is uninitialized.
	lateinit var castableVideoDelegate: CastableVideoFragmentDelegate
	@Inject lateinit var debuggableSettings: DebuggableSettings
	private var actionProvider: ChelseaMediaRouteActionProvider? = null
	// Read by onCreateOptionsMenu; showCastingButton changes it and rebuilds the menu.
	private var showCastingButton = false

	override val contentLayout: Int
		get() = R.layout.screen_video_fullscreen

	override fun bindViews() {
		super.bindViews()
		setupToolbar()
		// Applied once at bind time because onConfigurationChanged fires only on later changes,
		// not for the starting orientation.
		updateLayoutByConfiguration(resources.configuration)
		// The player is passed as a lambda, so the delegate reads video_player each time it needs
		// it rather than holding one reference.
		castableVideoDelegate = CastableVideoFragmentDelegate(this) { video_player }
		video_player.stateListener = { playerState, showQualitySelector ->
			screenPresenter?.onVideoStateChanged(playerState, showQualitySelector)
		}
		video_player_retry_button.setOnClickListener { screenPresenter?.retry() }
		video_fullscreen_close.setOnClickListener { finish() }
		video_player.setOnCloseClickListener { finish() }
	}

	// When deferral is being turned off, queued events are processed first and the flag is cleared
	// after that.
	override fun setDeferVideoLifecycleToDestroy(value: Boolean) {
		castableVideoDelegate.run {
			if (!value) processDeferredEvents()
			deferVideoLifecycleToDestroy = value
		}
	}

	override fun setVideoPlayerMode(mode: VideoPlayerView.Mode) {
		castableVideoDelegate.let { delegate ->
			delegate.setVideoPlayerMode(mode)
		}
	}

	override fun setVideo(
		videoInfo: VideoInfo,
			videoPlayerConfiguration: VideoPlayerConfiguration,
			mediaType: VideoPlayerView.MediaType,
			playerAuthorizedMode: VideoAnalyticsHandler.PlayerAuthorizedMode?,
			title: String?,
			analyticsFeed: String?,
			liveVideoChannelId: String?
	) {
		video_player.videoPlayerConfiguration = videoPlayerConfiguration
		video_player.setVideo(videoInfo, mediaType, playerAuthorizedMode, title, analyticsFeed, liveVideoChannelId)
	}

	override fun setupAnalytics(config: VideoAnalyticsHandler.Configuration) {
		video_player.setupAnalytics(config)
	}

	override fun showProgress(show: Boolean) {
		video_progress.visible = show
	}

	// The text appears 300 ms after the call, so a hideMessage within that window cancels it and
	// nothing is ever shown.
	override fun showMessage(message: String) {
		val action = Runnable {
			video_player_message.text = message
			messageVisibleAction()
		}
		pendingMessageAction = action
		video_player.postDelayed(action, 300L)
	}

	override fun showVideoPlayer(show: Boolean) {
		video_player.visible = show
	}

	// Cancels a message still waiting in its 300 ms delay, then hides whatever container is
	// already visible.
	override fun hideMessage() {
		video_player.removeCallbacks(pendingMessageAction)
		video_player_message_container.visibility = View.GONE
	}

	override fun showRetryButton(show: Boolean) {
		video_player_retry_button.visible = show
	}

	override fun initRewindToLiveOnPlay() {
		video_player.initRewindToLiveOnPlay()
	}

	// The player gets the new configuration before the layout is switched, and super runs last.
	override fun onConfigurationChanged(newConfig: Configuration) {
		video_player.changeConfiguration(newConfig)
		updateLayoutByConfiguration(newConfig)
		super.onConfigurationChanged(newConfig)
	}

	// Landscape hides the action bar and the wrapper group so the player has the screen; any other
	// orientation shows both again.
	private fun updateLayoutByConfiguration(newConfig: Configuration) {
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			supportActionBar?.hide()
			video_player_wrapper_group.visibility = View.GONE
		} else {
			supportActionBar?.show()
			video_player_wrapper_group.visibility = View.VISIBLE
		}
	}

	override fun onStart() {
		super.onStart()
		video_player.screenOrientationHandler.onStart()
	}

	override fun stopVideo() {
		video_player.stop()
	}

	override fun playVideo() {
		// Posting runs play after the work already queued on the view, such as a pending layout
		// pass.
		video_player.post { video_player.play() }
	}

	override fun onPause() {
		video_player.onPause()
		super.onPause()
	}

	override fun onResume() {
		super.onResume()
		// Registration is checked on every resume, before the player itself resumes.
		screenPresenter?.checkRegistration()
		video_player.onResume()
	}

	override fun onStop() {
		video_player.stop()
		super.onStop()
	}

	override fun onDestroy() {
		// Safe call, so destroy only reaches the player if the synthetic view lookup still returns
		// it.
		video_player?.onDestroy()
		super.onDestroy()
	}

	override fun showChromeCastChooserDialog() {
		actionProvider?.mediaRouteButton?.showDialog()
	}

	override fun showCastingButton(show: Boolean) {
		showCastingButton = show
		// Rebuilds the menu, so onCreateOptionsMenu runs again and reads the new flag.
		invalidateOptionsMenu()
	}

	override fun onCreateOptionsMenu(menu: Menu?): Boolean {
		// Both the debug casting setting and the presenter flag must be true; otherwise the
		// default menu is used and actionProvider keeps its previous value.
		return if (debuggableSettings.liveStreamCasting && showCastingButton) {
			menuInflater.inflate(R.menu.cast_menu, menu)
			CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
			val actionMenuItem = menu?.findItem(R.id.media_route_menu_item)
			(MenuItemCompat.getActionProvider(actionMenuItem) as? ChelseaMediaRouteActionProvider)?.apply {
				// Kept so showChromeCastChooserDialog can open the route dialog; it stays null
				// until a cast menu has been built.
				this@VideoFullScreenActivity.actionProvider = this
				routeSelector = MediaRouteSelector.Builder()
					.addControlCategory(MediaControlIntent.CATEGORY_LIVE_VIDEO)
					.addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK).build()
				// The presenter's methods are bound as callbacks only if a presenter exists at the
				// time the menu is created.
				screenPresenter?.let { presenter ->
					setOnCastButtonClick(presenter::onCastButtonClick)
					setCanShowCastDialog(presenter::canShowCastDialog)
				}
			}
			return true
		} else {
			super.onCreateOptionsMenu(menu)
		}
	}
}
