// Stand-in for the video player SDK (not served): the keys of the player's setup listeners (JWPlayerView.I).
package com.longtailvideo.jwplayer.core.a.b;

public enum f {
    READY, SETUP_ERROR
}
