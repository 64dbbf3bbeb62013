// Stand-in for the video player SDK (not served): the keys of the player's ad listeners (JWPlayerView.u).
package com.longtailvideo.jwplayer.core.a.b;

public enum a {
    BEFORE_PLAY, AD_PLAY, AD_PAUSE, AD_COMPLETE, AD_SKIPPED, AD_ERROR, AD_BREAK_START, AD_BREAK_END
}
