/*
 * Wraps a setCurrentAudioTrack call on the bridge's delegate as a Runnable, holding the track
 * index until something runs it.
 */
package com.longtailvideo.jwplayer.core.playback;

public final class AudioTrackTask implements Runnable {
    public final ThreadSafeJsBridge bridge;
    public final int index;

    @Override
    public final void run() {
        this.bridge.delegate.setCurrentAudioTrack(index);
    }

    public AudioTrackTask(ThreadSafeJsBridge threadSafeJsBridge, int i) {
        this.bridge = threadSafeJsBridge;
        this.index = i;
    }
}
