// Stand-in for the video player SDK (not served): sent when an ad fails.
package com.longtailvideo.jwplayer.events;

public class AdErrorEvent {
}
