// Stand-in for the video player SDK (not served): sent when a playlist item is loaded; b is that item.
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

public class PlaylistItemEvent {
    public final PlaylistItem b;

    public PlaylistItemEvent(PlaylistItem item) {
        this.b = item;
    }

    public PlaylistItem getPlaylistItem() {
        return b;
    }
}
