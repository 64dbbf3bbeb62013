// Stand-in for the video player SDK (not served): sent before an item starts playing.
package com.longtailvideo.jwplayer.events;

public class BeforePlayEvent {
}
