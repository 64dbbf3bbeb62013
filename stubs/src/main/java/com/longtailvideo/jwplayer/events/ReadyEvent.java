// Stand-in for the video player SDK (not served): sent once a set-up player is ready.
package com.longtailvideo.jwplayer.events;

public class ReadyEvent {
}
