// Stand-in for the video player SDK (not served): sent when an ad is skipped.
package com.longtailvideo.jwplayer.events;

public class AdSkippedEvent {
}
