// Stand-in for the video player SDK (not served): the keys of the player's playback listeners (JWPlayerView.t).
package com.longtailvideo.jwplayer.core.a.b;

public enum i {
    BUFFER, PLAY, PAUSE, COMPLETE, ERROR
}
