// Stand-in for the video player SDK (not served): the playback position; a is the position and b the duration, in seconds.
package com.longtailvideo.jwplayer.events;

public class TimeEvent {
    public final double a;
    public final double b;

    public TimeEvent(double position, double duration) {
        this.a = position;
        this.b = duration;
    }
}
