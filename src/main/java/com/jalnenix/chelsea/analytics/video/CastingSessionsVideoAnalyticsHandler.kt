/*
 * Extends the base handler to tag engagement analytics with casting context: it follows whether a
 * Cast session is connected and derives a video start type and a per-video session id. Cast
 * session start and end events and playlist item events all lead into createSession. createSession
 * looks up the playlist item and starts a new engagement session when the media changes or the
 * playback target switched. analyticsMap collects the start type, the generated session id and,
 * from a Config, boxset and autoplay values. setupVideoProgressListener copies the start type and
 * session id into the progress listener's params.
 */
package com.jalnenix.chelsea.analytics.video

import co.ix.analytics.userengagement.EngagementAnalyticsParams

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.Session
import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.core.a.b.j
import com.longtailvideo.jwplayer.events.PlaylistItemEvent
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents
import com.jalnenix.chelsea.cast.SimpleSessionManagerListener
import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler.Configuration

import java.util.UUID
import com.jalnenix.chelsea.cast.isChromecastAvailable

class CastingSessionsVideoAnalyticsHandler(
    player: JWPlayerView,
    private val logToUserEngagement: Boolean,
    castingAnalyticsMap: Map<String, String>?,
    trackTimeSpent: Boolean,
    trackToBraze: Boolean
) : BaseVideoAnalyticsHandler(player, trackTimeSpent, trackToBraze), VideoPlayerEvents.OnPlaylistItemListener {

    /**
     * Null when Chromecast is unavailable, so every target lookup yields IN_APP and no session
     * listener is added.
     */
    private val castContext = if (player.context.isChromecastAvailable()) CastContext.getSharedInstance(player.context) else null
    /**
     * A mutable copy, so later writes here leave the caller's map untouched.
     */
    private var analyticsMap = castingAnalyticsMap?.toMutableMap() ?: mutableMapOf()
    /**
     * Last observed playback target; getVideoStartType compares against it before updateSession
     * overwrites it.
     */
    private var currentPlayer: Player = getCurrentPlayer()

    private val sessionListener = object : SimpleSessionManagerListener() {
        override fun onSessionEnded(session: Session?, error: Int) {
            updateSession()
        }

        override fun onSessionStarted(session: Session?, sessionId: String?) {
            updateSession()
        }
    }

    /**
     * Null until the first playlist item event, so earlier createSession calls find no item.
     */
    private var currentMediaId: String? = null

    init {
        updateSession()
        castContext?.sessionManager?.addSessionManagerListener(sessionListener)
        player.A.a(j.PLAYLIST_ITEM, this)
    }

    override fun onPlaylistItem(event: PlaylistItemEvent) {
        // The recorded target is not updated here, so the start type is judged against the target
        // saved at the last Cast session change.
        val videoStartType = getVideoStartType(getCurrentPlayer())
        if (videoStartType != null) {
            analyticsMap["videoStartType"] = videoStartType
        }
        currentMediaId = event.b.e
        createSession(currentMediaId, false)
    }

    override fun setup(configuration: Configuration) {
        super.setup(configuration)
        // Only Config carries boxset and autoplay; other configurations leave the map unchanged,
        // and a null boxsetData keeps any earlier boxset entry.
        if (configuration is Config) {
            configuration.boxsetData?.let { analyticsMap["boxset"] = it }
            analyticsMap["autoplay"] = configuration.isAutoplay.toString()
        }
    }

    override fun setupVideoProgressListener(videoId: String) {
        configuration?.let { configuration ->
            val analyticsParams = configuration.additionalParams?.get(videoId) ?: EngagementAnalyticsParams()
            analyticsParams.putIfExists("cfc_video_start_type", analyticsMap["videoStartType"])
            analyticsParams.putIfExists("cfc_video_session_id", analyticsMap["customVideoSessionID"])
            analyticsParams.putString("cfc_media_id", videoId)
            videoProgressListener?.setup(VideoProgressListener.Configuration(
                configuration.section,
                configuration.sectionL1,
                configuration.sectionL2,
                isLive,
                analyticsParams
            ))
        }
    }

    override fun stop() {
        super.stop()
        castContext?.sessionManager?.removeSessionManagerListener(sessionListener)
    }

    private fun updateSession() {
        val currentPlayer = getCurrentPlayer()
        val videoStartType = getVideoStartType(currentPlayer)
        if (videoStartType != null) {
            analyticsMap["videoStartType"] = videoStartType
        }
        // Example: a Cast session connects while the field holds IN_APP, so the start type becomes
        // from-app-to-chromecast and forceRefresh is true, which restarts the engagement session
        // for the current video.
        val forceRefresh = currentPlayer != this.currentPlayer
        this.currentPlayer = currentPlayer

        createSession(currentMediaId, forceRefresh)
    }

    private fun createSession(mediaId: String?, forceRefresh: Boolean) {
        getPlaylistItemById(mediaId)?.let { playlistItem ->
            if (playlistItem.mediaid != userEngagementVideoAnalyticsSession?.videoId || forceRefresh) {
                val isNewSession = playlistItem.mediaid != userEngagementVideoAnalyticsSession?.videoId
                if (isNewSession) {
                    analyticsMap["customVideoSessionID"] = UUID.randomUUID().toString()
                }
                if (logToUserEngagement) {
                    // With logToUserEngagement off, the session id still rotates but no engagement
                    // session starts.
                    startUserEngagementSession(playlistItem.mediaid)
                }
            }
        }
    }

    private fun getVideoStartType(player: Player): String? {
        // Example: the field holds CHROMECAST and the live target is CHROMECAST, giving
        // chromecast-first.
        val videoStartType = when {
            currentPlayer == Player.IN_APP && player == Player.CHROMECAST -> "from-app-to-chromecast"
            currentPlayer == Player.CHROMECAST && player == Player.IN_APP -> "from-chromecast-to-app"
            currentPlayer == Player.IN_APP && currentPlayer == player -> "app-first"
            currentPlayer == Player.CHROMECAST && currentPlayer == player -> "chromecast-first"
            else -> null
        }
        return videoStartType
    }

    /**
     * Counts as CHROMECAST only when a current Cast session exists and reports itself connected.
     */
    private fun getCurrentPlayer(): Player =
        if (castContext?.sessionManager?.currentSession?.isConnected == true) Player.CHROMECAST else Player.IN_APP

    enum class Player { IN_APP, CHROMECAST }

    class Config(
        val isAutoplay: Boolean,
        val boxsetData: String?,
        section: String,
        sectionL1: String,
        sectionL2: String?,
        additionalParams: Map<String, EngagementAnalyticsParams>?
    ) : VideoAnalyticsHandler.Configuration(section, sectionL1, sectionL2, additionalParams)
}
