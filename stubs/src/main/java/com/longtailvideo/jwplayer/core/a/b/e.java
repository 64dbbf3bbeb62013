// Stand-in for the video player SDK (not served): the keys of the player's control bar listeners (JWPlayerView.y).
package com.longtailvideo.jwplayer.core.a.b;

public enum e {
    CONTROLBAR_VISIBILITY
}
