/*
 * Captures a subtitle track index and, when run, passes it to setSubtitlesTrack on the bridge's
 * delegate.
 */
package com.longtailvideo.jwplayer.core.playback;

public final class SubtitlesTask implements Runnable {
    public final ThreadSafeJsBridge bridge;
    public final int index;

    @Override
    public final void run() {
        this.bridge.delegate.setSubtitlesTrack(index);
    }

    public SubtitlesTask(ThreadSafeJsBridge threadSafeJsBridge, int i) {
        this.bridge = threadSafeJsBridge;
        this.index = i;
    }
}
