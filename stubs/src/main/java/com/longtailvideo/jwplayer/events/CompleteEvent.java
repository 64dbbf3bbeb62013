// Stand-in for the video player SDK (not served): sent when a playlist item has played to its end.
package com.longtailvideo.jwplayer.events;

public class CompleteEvent {
}
