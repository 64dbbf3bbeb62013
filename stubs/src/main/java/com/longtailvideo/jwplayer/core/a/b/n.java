// Stand-in for the video player SDK (not served): the keys of the player's seek and time listeners (JWPlayerView.E).
package com.longtailvideo.jwplayer.core.a.b;

public enum n {
    SEEK, SEEKED, TIME
}
