// Stand-in for the video player SDK (not served): sent when an ad has played to its end.
package com.longtailvideo.jwplayer.events;

public class AdCompleteEvent {
}
