// Stand-in for the video player SDK (not served): the keys of the player's playlist listeners (JWPlayerView.A).
package com.longtailvideo.jwplayer.core.a.b;

public enum j {
    PLAYLIST_ITEM, PLAYLIST_COMPLETE
}
