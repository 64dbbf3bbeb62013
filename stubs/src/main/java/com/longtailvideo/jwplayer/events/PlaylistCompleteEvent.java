// Stand-in for the video player SDK (not served): sent when the last playlist item has completed.
package com.longtailvideo.jwplayer.events;

public class PlaylistCompleteEvent {
}
