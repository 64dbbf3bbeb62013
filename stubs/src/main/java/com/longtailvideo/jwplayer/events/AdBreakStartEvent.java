// Stand-in for the video player SDK (not served): sent when an ad break starts.
package com.longtailvideo.jwplayer.events;

public class AdBreakStartEvent {
}
