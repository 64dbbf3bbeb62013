// Stand-in for the video player SDK (not served): sent when an ad break ends.
package com.longtailvideo.jwplayer.events;

public class AdBreakEndEvent {
}
