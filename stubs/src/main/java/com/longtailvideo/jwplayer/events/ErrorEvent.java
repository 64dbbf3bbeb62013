// Stand-in for the video player SDK (not served): sent when playback fails; a is the message, b the cause.
package com.longtailvideo.jwplayer.events;

public class ErrorEvent {
    public final String a;
    public final Exception b;

    public ErrorEvent(String message, Exception exception) {
        this.a = message;
        this.b = exception;
    }
}
