/*
 * Holds a mute flag and, when run, passes it to the bridge delegate's mute method, so the call can
 * be queued and run later.
 */
package com.longtailvideo.jwplayer.core.playback;

public final class MuteTask implements Runnable {
    public final ThreadSafeJsBridge bridge;
    public final boolean muted;

    @Override
    public final void run() {
        this.bridge.delegate.mute(muted);
    }

    public MuteTask(ThreadSafeJsBridge threadSafeJsBridge, boolean z) {
        this.bridge = threadSafeJsBridge;
        this.muted = z;
    }
}
