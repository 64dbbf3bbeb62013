/*
 * Tracks the ad breaks for the current playlist item. It subscribes to the playlist handler and
 * empties its list on every new item, so containsAdBreak only reports breaks added since the
 * latest item began. The public list is filled by callers.
 */
package com.longtailvideo.jwplayer.ima;

import com.longtailvideo.jwplayer.core.events.handlers.PlaylistEventHandler;
import com.longtailvideo.jwplayer.core.events.types.PlaylistEventType;
import com.longtailvideo.jwplayer.events.PlaylistItemEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.media.ads.AdBreak;

import java.util.ArrayList;
import java.util.List;

public final class AdBreakTracker implements VideoPlayerEvents.OnPlaylistItemListener {

    public PlaylistEventHandler eventSource;
    public List<AdBreak> adBreaks = new ArrayList<>();


    public AdBreakTracker(PlaylistEventHandler eventSource) {
        this.eventSource = eventSource;
        this.eventSource.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
    }

    /**
     * Uses List.contains, so a match follows AdBreak.equals and the cost grows with the list
     * length.
     */
    public final boolean containsAdBreak(AdBreak adBreak) {
        return adBreaks.contains(adBreak);
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        adBreaks.clear();
    }
}
