// Stand-in for the video player SDK (not served): the player's state.
package com.longtailvideo.jwplayer.core;

public enum PlayerState {
    IDLE, PLAYING, PAUSED, COMPLETE
}
