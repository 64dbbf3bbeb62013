// Stand-in for the video player SDK (not served): sent when a player cannot be set up; a is the message.
package com.longtailvideo.jwplayer.events;

public class SetupErrorEvent {
    public final String a;

    public SetupErrorEvent(String message) {
        this.a = message;
    }
}
