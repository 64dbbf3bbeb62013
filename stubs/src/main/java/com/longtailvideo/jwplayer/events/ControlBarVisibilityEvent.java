// Stand-in for the video player SDK (not served): sent when the control bar shows or hides; a is true when shown.
package com.longtailvideo.jwplayer.events;

public class ControlBarVisibilityEvent {
    public final boolean a;

    public ControlBarVisibilityEvent(boolean visible) {
        this.a = visible;
    }
}
