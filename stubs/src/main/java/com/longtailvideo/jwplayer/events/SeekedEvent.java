// Stand-in for the video player SDK (not served): sent when a seek has ended.
package com.longtailvideo.jwplayer.events;

public class SeekedEvent {
}
