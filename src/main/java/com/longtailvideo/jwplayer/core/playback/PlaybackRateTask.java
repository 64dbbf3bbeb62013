/*
 * Captures a playback rate at construction and applies it through the bridge's delegate when run.
 */
package com.longtailvideo.jwplayer.core.playback;

public final class PlaybackRateTask implements Runnable {
    public final ThreadSafeJsBridge bridge;
    public final float rate;

    @Override
    public final void run() {
        this.bridge.delegate.setPlaybackRate(rate);
    }

    public PlaybackRateTask(ThreadSafeJsBridge threadSafeJsBridge, float f) {
        this.bridge = threadSafeJsBridge;
        this.rate = f;
    }
}
