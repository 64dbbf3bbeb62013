package com.longtailvideo.jwplayer.callbacks;

/**
 * Marker interface with no members.
 */
public interface CallbackMarker {
    
}
