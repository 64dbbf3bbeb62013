/*
 * Holds the shared state and session wiring for video analytics handlers. Setters store the
 * analytics clients, configuration, live flag and current playlist, and subclasses call
 * startUserEngagementSession when a video becomes current. That method retires the previous
 * engagement session, builds a new one titled from the supplied title list, and reconfigures the
 * progress listener. When Braze tracking is on and both Braze and debug settings were provided, it
 * also replaces the Braze session. setFirebaseAnalytics must run before a session starts, because
 * it creates the progress listener, and setup and setupMedia must run first too, so that
 * configuration, titles and playlist lookups take effect.
 */
package com.jalnenix.chelsea.analytics.video

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.UserEngagementAnalytics

import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.core.a.b.a
import com.longtailvideo.jwplayer.core.a.b.i
import com.longtailvideo.jwplayer.core.a.b.n
import com.jalnenix.chelsea.analytics.firebase.UserEngagementVideoAnalyticsSession
import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler.Configuration
import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler.PlayerAuthorizedMode
import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler.Title
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.view.video.VideoPlayerView

import io.swagger.client.model.VideoInfo
import io.swagger.client.model.VideoPlaylistItem
import com.jalnenix.chelsea.model.getPlaylistByMediaId

/**
 * Constructor flags are fixed per instance: trackTimeSpent is forwarded to each
 * VideoProgressListener, and trackToBraze gates creation of Braze sessions.
 */
abstract class BaseVideoAnalyticsHandler(
    protected val player: JWPlayerView,
    private val trackTimeSpent: Boolean,
    private val trackToBraze: Boolean
) : VideoAnalyticsHandler {

    protected var userEngagementAnalytics: UserEngagementAnalytics? = null
    private var brazeAnalytics: BrazeAnalytics? = null
    private var debuggableSettings: DebuggableSettings? = null

    /**
     * Set by setupMedia; until then getPlaylistItemById returns null for every id.
     */
    private var playlist: List<VideoInfo>? = null
    private var titles: List<Title>? = null
    private var liveVideoChannelId: String? = null
    protected var configuration: VideoAnalyticsHandler.Configuration? = null
    protected var videoProgressListener: VideoProgressListener? = null
    private var brazeVideoAnalyticsSession: BrazeVideoAnalyticsSession? = null
    protected var userEngagementVideoAnalyticsSession: UserEngagementVideoAnalyticsSession? = null

    @JvmField protected var isLive = false

    /**
     * Finds the first VideoInfo whose playlist has an item with this media id, then resolves the
     * item through getPlaylistByMediaId. It returns null when setupMedia has not run or no entry
     * matches.
     */
    protected fun getPlaylistItemById(id: String?): VideoPlaylistItem? {
        val playlist = playlist ?: return null
        val videoInfo = playlist.find { videoInfo -> videoInfo.playlist.any { it.mediaid == id } }
        return videoInfo?.let { it.getPlaylistByMediaId(id) }
    }

    override fun setBrazeAnalytics(brazeAnalytics: BrazeAnalytics) {
        this.brazeAnalytics = brazeAnalytics
    }

    override fun setDebuggableSettings(debuggableSettings: DebuggableSettings) {
        this.debuggableSettings = debuggableSettings
    }

    override fun setFirebaseAnalytics(userEngagementAnalytics: UserEngagementAnalytics) {
        this.userEngagementAnalytics = userEngagementAnalytics
        // Each call builds a fresh listener that replaces any earlier one; its configuration is
        // applied later by setupVideoProgressListener.
        videoProgressListener = VideoProgressListener(player, userEngagementAnalytics, trackTimeSpent)
    }

    override fun setLive(isLive: Boolean) {
        this.isLive = isLive
    }

    override fun setup(configuration: Configuration) {
        this.configuration = configuration
    }

    override fun setUseSeparateTitleForAnalytics(useSeparateTitle: Boolean) { }

    override fun setupMedia(
        playlist: List<VideoInfo>,
        mediaType: VideoPlayerView.MediaType,
        mode: PlayerAuthorizedMode?,
        titles: List<Title>?,
        selectedId: String?,
        liveVideoChannelId: String?
    ) {
        this.playlist = playlist
        this.titles = titles
        this.liveVideoChannelId = liveVideoChannelId
    }

    protected open fun setupVideoProgressListener(videoId: String) {
        // Does nothing until setup has supplied a configuration. The params for this video come
        // from the configuration's map and are tagged with cfc_media_id through apply, so the tag
        // is written into that stored object itself.
        configuration?.let { configuration ->
            videoProgressListener?.setup(VideoProgressListener.Configuration(
                configuration.section,
                configuration.sectionL1,
                configuration.sectionL2,
                isLive,
                configuration.additionalParams?.get(videoId)?.apply { putString("cfc_media_id", videoId) }
            ))
        }
    }

    protected fun startUserEngagementSession(videoId: String) {
        // Deactivating first leaves only the new session active when the handler switches videos.
        userEngagementVideoAnalyticsSession?.deactivate()
        // Falls back to an empty title when titles are absent or none has this video id.
        val title = titles?.find { it.videoId == videoId }?.title ?: ""
        // Stays null when no engagement analytics were provided, and the later deactivate and stop
        // calls then skip it.
        userEngagementVideoAnalyticsSession = userEngagementAnalytics?.let { analytics -> UserEngagementVideoAnalyticsSession(player, analytics, title, videoId) }
        setupVideoProgressListener(videoId)
        val brazeAnalytics = brazeAnalytics
        val debuggableSettings = debuggableSettings
        if (trackToBraze && brazeAnalytics != null && debuggableSettings != null) {
            // The previous Braze session is passed to the player with PLAY before it is replaced
            // by one carrying the current title, id, channel and live flag.
            brazeVideoAnalyticsSession?.also { brazeVideoAnalyticsSession ->
                brazeVideoAnalyticsSession.jwPlayer.t.b(i.PLAY, brazeVideoAnalyticsSession)
            }
            brazeVideoAnalyticsSession = BrazeVideoAnalyticsSession(player, brazeAnalytics, BrazeVideoAnalyticsSession.Params(
                title = title,
                videoId = videoId,
                liveVideoChannelId = liveVideoChannelId,
                isLive = isLive
            ), debuggableSettings)
        }
    }

    override fun stop() {
        userEngagementVideoAnalyticsSession?.deactivate()
        videoProgressListener?.also { videoProgressListener ->
            if (videoProgressListener.trackContentTimeSpent) {
                videoProgressListener.contentTimeSpentListener.stop()
            }
            videoProgressListener.player.E.b(n.TIME, videoProgressListener)
            videoProgressListener.player.t.b(i.COMPLETE, videoProgressListener)
            videoProgressListener.player.u.b(a.BEFORE_PLAY, videoProgressListener)
            videoProgressListener.player.t.b(i.PLAY, videoProgressListener)
        }
        brazeVideoAnalyticsSession?.also { brazeVideoAnalyticsSession ->
            brazeVideoAnalyticsSession.jwPlayer.t.b(i.PLAY, brazeVideoAnalyticsSession)
        }
    }
}
