// Stand-in for the video player SDK (not served): holds the player's command channel c.
package com.longtailvideo.jwplayer.core;

public class w {
    public final v c;

    public w(v channel) {
        this.c = channel;
    }
}
