// Stand-in for the video player SDK (not served): sent when the player enters or leaves fullscreen; a is true in fullscreen.
package com.longtailvideo.jwplayer.events;

public class FullscreenEvent {
    public final boolean a;

    public FullscreenEvent(boolean fullscreen) {
        this.a = fullscreen;
    }
}
