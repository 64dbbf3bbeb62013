// Stand-in for the video player SDK (not served): the keys of the player's caption listeners (JWPlayerView.x).
package com.longtailvideo.jwplayer.core.a.b;

public enum d {
    CAPTIONS_LIST
}
