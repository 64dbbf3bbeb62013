/*
 * Plays match audio commentary through a JWPlayerView behind the generic AudioPlayer interface.
 * The caller first sets item and the analytics maps, then calls setDataSource. That call resolves
 * the source as a media id inside item, builds an autostarting view, registers one shared event
 * listener on it and attaches an analytics handler. Until a player exists, and again after reset,
 * every control call does nothing and the getters return 0 or false. Player events go back to the
 * stored AudioPlayerListener, and playing and prepared events are sent only when that listener is
 * an AudioCommentaryPlayerListener.
 */
package com.jalnenix.chelsea.audio

import android.app.Activity

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.EngagementAnalyticsParams
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.loggedInStatus

import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.configuration.PlayerConfig
import com.longtailvideo.jwplayer.core.PlayerState
import com.longtailvideo.jwplayer.core.a.b.f
import com.longtailvideo.jwplayer.core.a.b.i
import com.longtailvideo.jwplayer.events.CompleteEvent
import com.longtailvideo.jwplayer.events.ErrorEvent
import com.longtailvideo.jwplayer.events.PlayEvent
import com.longtailvideo.jwplayer.events.ReadyEvent
import com.longtailvideo.jwplayer.events.SetupErrorEvent
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.OnCompleteListener
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.OnErrorListener
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.OnPlayListener
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.OnReadyListener
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.OnSetupErrorListener
import com.jalnenix.chelsea.analytics.video.CastingSessionsVideoAnalyticsHandler
import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.model.getPlaylistByMediaId
import com.jalnenix.chelsea.model.toPlaylistItem
import com.jalnenix.chelsea.view.video.VideoPlayerView
import com.jalnenix.common.audio.AudioPlayer
import com.jalnenix.common.audio.AudioPlayerListener

import io.swagger.client.model.VideoInfo

import java.util.concurrent.TimeUnit

class AudioCommentaryPlayer(
        private val activity: Activity,
        private val debuggableSettings: DebuggableSettings,
        private val userEngagementAnalytics: UserEngagementAnalytics,
        private val brazeAnalytics: BrazeAnalytics,
        private val userSettings: UserSettings
) : AudioPlayer {

    /**
     * Null before a successful setDataSource and after reset; every control method guards on it.
     */
    private var player: JWPlayerView? = null
    /**
     * A single instance is registered for all event kinds, so reset must detach this same object.
     */
    private val playerEventsListener = JWPlayerEventsListener()
    private var listener: AudioPlayerListener? = null
    /**
     * Set by the caller before setDataSource; item is required there to resolve the source, and it
     * is also the single media handed to the analytics handler.
     */
    var analyticsMap: Map<String, String>? = null
    var mediaAnalyticsMap: Map<String, String>? = null
    var item: VideoInfo? = null

    private var videoAnalyticsHandler: VideoAnalyticsHandler? = null

    /**
     * The player reports seconds; the fraction is truncated before converting, so 90.7 s gives
     * 90000 ms.
     */
    override fun getDuration(): Int {
        val duration = player?.duration?.toDouble() ?: return 0
        return TimeUnit.SECONDS.toMillis(duration.toLong()).toInt()
    }

    override fun getPosition(): Int {
        val position = player?.position?.toDouble() ?: return 0
        return TimeUnit.SECONDS.toMillis(position.toLong()).toInt()
    }

    override fun isPlaying(): Boolean {
        return player?.state == PlayerState.PLAYING
    }

    override fun pause() {
        player?.stop()
    }

    /**
     * Stops the view, loads an empty config, detaches the shared listener and pauses the view. It
     * then drops the player and listener, so later events reach no one and controls stay inert
     * until the next setDataSource.
     */
    override fun reset() {
        player?.apply {
            stop()
            setup(PlayerConfig.Builder().build())
            removeOnCompleteListener(playerEventsListener)
            t.b(i.ERROR, playerEventsListener)
            removeOnPlayListener(playerEventsListener)
            I.b(f.READY, playerEventsListener)
            I.b(f.SETUP_ERROR, playerEventsListener)
            onPause()
        }
        videoAnalyticsHandler?.stop()
        player = null
        listener = null
    }

    /**
     * Inverse of getPosition: milliseconds are truncated to whole seconds, so 1500 ms seeks to 1.0
     * s.
     */
    override fun seekTo(position: Int) {
        val seekTime = TimeUnit.MILLISECONDS.toSeconds(position.toLong()).toDouble()
        player?.run { a_3.a(seekTime) }
    }

    /**
     * If item is null or holds no playlist for source, this returns without changing the current
     * player or listener.
     */
    override fun setDataSource(
            source: String,
            listener: AudioPlayerListener?
    ) {
        val item = item
        if (item != null) {
            val playlistItem = item.getPlaylistByMediaId(source)?.toPlaylistItem()
            if (playlistItem != null) {
                // Stored before the view is built, so events raised during setup can already be
                // forwarded.
                this.listener = listener
                // autostart and a single-item playlist
                val config = PlayerConfig.Builder().apply {
                    d = true
                    n = listOf(playlistItem)
                }.build()
                val view = JWPlayerView(activity, config).apply {
                    addOnCompleteListener(playerEventsListener)
                    addOnErrorListener(playerEventsListener)
                    addOnPlayListener(playerEventsListener)
                    addOnReadyListener(playerEventsListener)
                    I.a(f.SETUP_ERROR, playerEventsListener)
                    setBackgroundAudio(true)
                }
                // The handler is bound to the new view and receives the caller's analyticsMap.
                val handler = CastingSessionsVideoAnalyticsHandler(view, true, analyticsMap, false, false)
                val alternativeMatchCentreEventName = playlistItem.e
                // Live engagement analytics are configured only when this playlist value is
                // non-null; it then becomes the event-name key in additionalParams, mapped to the
                // parameters built below.
                if (alternativeMatchCentreEventName != null) {
                    handler.setLive(true)
                    handler.setFirebaseAnalytics(userEngagementAnalytics)
                    handler.setBrazeAnalytics(brazeAnalytics)
                    handler.setDebuggableSettings(debuggableSettings)
                    val analyticsProperties = EngagementAnalyticsParams().apply {
                        // Both video name and content name come from the same map key; a lookup
                        // yields null when mediaAnalyticsMap or the key is absent.
                        putIfExists("cfc_video_name", mediaAnalyticsMap?.get("EXTRAS_CONTENT_NAME"))
                        putBoolean("cfc_autoplay", false)
                        putIfExists("cfc_content_name", mediaAnalyticsMap?.get("EXTRAS_CONTENT_NAME"))
                        putIfExists("cfc_content_id", mediaAnalyticsMap?.get("EXTRAS_CHANNEL_ID"))
                        putIfExists("cfc_stream_type", "Audio commentary")
                        putIfExists("cfc_content_type", "Audio commentary")
                        val userInfo = userSettings.userInfo
                        putString("cfc_login_status", userInfo.loggedInStatus)
                        putIfExists("cfc_login_method", userInfo?.authMethod)
                        putIfExists("cfc_login_social", userInfo?.authSocial)
                    }
                    handler.setup(
                            VideoAnalyticsHandler.Configuration(
                                    "matches",
                                    "match centre",
                                    additionalParams = mapOf(alternativeMatchCentreEventName to analyticsProperties)
                            )
                    )
                }
                // FREE mode applies only when the extraPaywallAnalytics debug flag is on;
                // otherwise null is passed to setupMedia.
                val paywallAnalytics = if (debuggableSettings.extraPaywallAnalytics) {
                    VideoAnalyticsHandler.PlayerAuthorizedMode.FREE
                } else null
                this.item?.let {
                    handler.setupMedia(listOf(it), VideoPlayerView.MediaType.AOD, paywallAnalytics)
                }
                // Player is assigned last, so start and seekTo stay no-ops until the whole setup
                // above has run.
                videoAnalyticsHandler = handler
                player = view
            }
        }
    }

    override fun setVolume(streamVolume: Float) {
    }

    override fun start() {
        player?.run { a_3.f() }
    }

    /**
     * Completion and both error kinds reach any listener; play and ready are forwarded only
     * through the AudioCommentaryPlayerListener cast.
     */
    private inner class JWPlayerEventsListener : OnCompleteListener,
            OnErrorListener, OnPlayListener,
            OnReadyListener, OnSetupErrorListener {

        override fun onComplete(event: CompleteEvent?) {
            listener?.onCompletion(this@AudioCommentaryPlayer)
        }

        /**
         * The exception message comes from the event, or is null when the event itself is null.
         */
        override fun onError(event: ErrorEvent?) {
            listener?.onError(
                    this@AudioCommentaryPlayer,
                    AudioCommentaryPlayerException(event?.a)
            )
        }

        override fun onPlay(event: PlayEvent?) {
            (listener as? AudioCommentaryPlayerListener)?.onPlaying(this@AudioCommentaryPlayer)
        }

        override fun onReady(event: ReadyEvent?) {
            (listener as?
                    AudioCommentaryPlayerListener)?.onPrepared(this@AudioCommentaryPlayer)
        }

        override fun onSetupError(event: SetupErrorEvent?) {
            listener?.onError(
                    this@AudioCommentaryPlayer,
                    AudioCommentaryPlayerException(event?.a)
            )
        }

    }

}
