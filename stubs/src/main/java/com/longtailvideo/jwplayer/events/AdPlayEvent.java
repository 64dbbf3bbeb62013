// Stand-in for the video player SDK (not served): sent when an ad starts or resumes.
package com.longtailvideo.jwplayer.events;

public class AdPlayEvent {
}
