// Stand-in for the video player SDK (not served): sent when playback starts or resumes.
package com.longtailvideo.jwplayer.events;

public class PlayEvent {
}
