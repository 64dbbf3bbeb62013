/*
 * Holds a quality index and, when run, passes it to setCurrentQuality on the bridge's delegate, so
 * the call can be queued.
 */
package com.longtailvideo.jwplayer.core.playback;

public final class QualityTask implements Runnable {
    public final ThreadSafeJsBridge bridge;
    public final int quality;

    @Override
    public final void run() {
        this.bridge.delegate.setCurrentQuality(quality);
    }

    public QualityTask(ThreadSafeJsBridge threadSafeJsBridge, int quality) {
        this.bridge = threadSafeJsBridge;
        this.quality = quality;
    }
}
