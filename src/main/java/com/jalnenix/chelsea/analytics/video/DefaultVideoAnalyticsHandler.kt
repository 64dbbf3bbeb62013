/*
 * Starts a user-engagement session for each playlist item the player moves to, on top of the
 * shared behavior of BaseVideoAnalyticsHandler.
 */
package com.jalnenix.chelsea.analytics.video

import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.core.a.b.j
import com.longtailvideo.jwplayer.events.PlaylistItemEvent
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents

internal class DefaultVideoAnalyticsHandler(
    player: JWPlayerView,
    logToUserEngagement: Boolean,
    isEnabled: Boolean,
    shouldUseSeparateTitleForAnalytics: Boolean
) : BaseVideoAnalyticsHandler(player, isEnabled, shouldUseSeparateTitleForAnalytics) {

    init {
        val playlistItemListener = object : VideoPlayerEvents.OnPlaylistItemListener {
            override fun onPlaylistItem(event: PlaylistItemEvent) {
                // If the item lookup returns null, or logToUserEngagement was false at
                // construction, the event is ignored.
                getPlaylistItemById(event.b.e)?.let { playlistItem ->
                    if (logToUserEngagement) {
                        startUserEngagementSession(playlistItem.mediaid)
                    }
                }
            }
        }
        player.A.a(j.PLAYLIST_ITEM, playlistItemListener)
    }
}
