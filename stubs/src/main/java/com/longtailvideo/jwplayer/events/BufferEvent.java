// Stand-in for the video player SDK (not served): sent when playback waits for data.
package com.longtailvideo.jwplayer.events;

public class BufferEvent {
}
