// Stand-in for the video player SDK (not served): sent when playback pauses.
package com.longtailvideo.jwplayer.events;

public class PauseEvent {
}
