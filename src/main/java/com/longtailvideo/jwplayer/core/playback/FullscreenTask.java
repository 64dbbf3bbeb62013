/*
 * Defers a setFullscreen call on the bridge's delegate, keeping the requested state until the
 * Runnable runs. The boolean that setFullscreen returns is dropped.
 */
package com.longtailvideo.jwplayer.core.playback;

public final class FullscreenTask implements Runnable {
    public final ThreadSafeJsBridge bridge;
    public final boolean fullscreen;

    @Override
    public final void run() {
        this.bridge.delegate.setFullscreen(fullscreen);
    }

    public FullscreenTask(ThreadSafeJsBridge threadSafeJsBridge, boolean z) {
        this.bridge = threadSafeJsBridge;
        this.fullscreen = z;
    }
}
