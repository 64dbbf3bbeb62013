/*
 * Adds a close button to a JW Player view and keeps its visibility and top margin in step with
 * player events. The constructor inflates the button and sets its first visibility. The ad
 * callbacks track whether an ad is playing and push the button down while one is. The fullscreen
 * and control-bar callbacks recompute visibility. While isAdPlaying is true it counts as a visible
 * control bar, so in NORMAL mode the button stays shown during ads whenever the player is
 * fullscreen.
 */
package com.jalnenix.chelsea.view.video

import android.view.View
import android.widget.ImageView
import androidx.transition.Fade
import androidx.transition.TransitionManager
import co.ix.chelsea.screens.common.ext.setMarginTop
import co.ix.chelsea.screens.common.ext.visible
import com.chelseafc.the5thstand.R
import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.core.a.b.a
import com.longtailvideo.jwplayer.core.a.b.e
import com.longtailvideo.jwplayer.core.a.b.m
import com.longtailvideo.jwplayer.events.AdCompleteEvent
import com.longtailvideo.jwplayer.events.AdErrorEvent
import com.longtailvideo.jwplayer.events.AdPlayEvent
import com.longtailvideo.jwplayer.events.AdSkippedEvent
import com.longtailvideo.jwplayer.events.ControlBarVisibilityEvent
import com.longtailvideo.jwplayer.events.FullscreenEvent
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents.OnAdCompleteListener
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents.OnAdErrorListener
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents.OnAdPlayListener
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents.OnAdSkippedListener
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.OnControlBarVisibilityListener
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.OnFullscreenListener

class CloseButtonHandler(
    val jwPlayerView: JWPlayerView,
    var mode: VideoPlayerView.Mode,
    private val behaviour: CloseButtonBehaviour
) : OnAdPlayListener, OnAdCompleteListener, OnAdSkippedListener, OnAdErrorListener,
    OnFullscreenListener, OnControlBarVisibilityListener {

    /**
     * Set by onAdPlay and cleared by onAdStopped; ORed into the control-bar flag.
     */
    private var isAdPlaying = false

    init {
        // Inflating with the player view as root attaches the button to it, so every later
        // findViewById(R.id.close) lookup depends on this running first.
        View.inflate(jwPlayerView.context, R.layout.part_video_player_close_button, jwPlayerView)
        updateCloseButtonVisibility(jwPlayerView.fullscreen, jwPlayerView.c_3.r)

        jwPlayerView.u.a(a.AD_PLAY, this)
        jwPlayerView.u.a(a.AD_COMPLETE, this)
        jwPlayerView.u.a(a.AD_ERROR, this)
        jwPlayerView.u.a(a.AD_SKIPPED, this)
        jwPlayerView.J.a(m.FULLSCREEN, this)
        jwPlayerView.y.a(e.CONTROLBAR_VISIBILITY, this)
    }

    fun setOnCloseClickListener(onCloseClick: () -> Unit) {
        jwPlayerView.findViewById<ImageView>(R.id.close).setOnClickListener { onCloseClick() }
    }

    override fun onAdComplete(event: AdCompleteEvent) = onAdStopped()
    override fun onAdError(event: AdErrorEvent) = onAdStopped()
    override fun onAdSkipped(event: AdSkippedEvent) = onAdStopped()

    override fun onAdPlay(event: AdPlayEvent) {
        isAdPlaying = true
        jwPlayerView.findViewById<ImageView>(R.id.close)
            .setMarginTop(
                jwPlayerView.resources.getDimensionPixelSize(R.dimen.video_player_close_top_margin)
            )
        // bringToFront moves the button to the top of its parent's child order, drawing it over
        // the other player views.
        jwPlayerView.findViewById<ImageView>(R.id.close).bringToFront()
    }

    /**
     * Error, completion and skip all end the ad the same way, undoing the margin set in onAdPlay.
     */
    private fun onAdStopped() {
        isAdPlaying = false
        jwPlayerView.findViewById<ImageView>(R.id.close).setMarginTop(0)
    }

    override fun onFullscreen(event: FullscreenEvent) =
        updateCloseButtonVisibility(event.a, jwPlayerView.c_3.r || isAdPlaying)

    override fun onControlBarVisibilityChanged(event: ControlBarVisibilityEvent) =
        updateCloseButtonVisibility(jwPlayerView.fullscreen, event.a || isAdPlaying)

    fun updateCloseButtonVisibility(isFullscreen: Boolean, isControlBarVisible: Boolean) {
        // Starts a 200 ms fade so that the visibility change below animates.
        TransitionManager.beginDelayedTransition(jwPlayerView, Fade().setDuration(200))
        // Either the handler's mode or the player's flag is enough to count as fullscreen; a mode
        // other than FULLSCREEN with isFullscreen true still gives 1.
        val fullscreenOrInline = if (mode == VideoPlayerView.Mode.FULLSCREEN || isFullscreen) 1 else 0
        val button: ImageView = jwPlayerView.findViewById(R.id.close)
        // Example: NORMAL, fullscreen, control bar hidden and no ad gives hidden;
        // FORCE_INLINE_ONLY ignores the control bar.
        val isVisible = when (behaviour) {
            CloseButtonBehaviour.FORCE_HIDE -> false
            CloseButtonBehaviour.FORCE_INLINE_ONLY -> fullscreenOrInline == 0
            CloseButtonBehaviour.NORMAL -> fullscreenOrInline == 1 && isControlBarVisible
        }
        button.visible = isVisible
    }
}
