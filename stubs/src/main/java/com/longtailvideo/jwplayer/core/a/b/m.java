// Stand-in for the video player SDK (not served): the keys of the player's fullscreen listeners (JWPlayerView.J).
package com.longtailvideo.jwplayer.core.a.b;

public enum m {
    FULLSCREEN
}
