// Stand-in for the video player SDK (not served): sent when an ad pauses.
package com.longtailvideo.jwplayer.events;

public class AdPauseEvent {
}
