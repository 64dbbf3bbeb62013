// Stand-in for the video player SDK (not served): sent when a seek starts.
package com.longtailvideo.jwplayer.events;

public class SeekEvent {
}
