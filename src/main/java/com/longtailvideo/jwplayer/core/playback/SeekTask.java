/*
 * Captures a seek position and, when run, passes it unchanged to the bridge delegate's seek
 * method.
 */
package com.longtailvideo.jwplayer.core.playback;

public final class SeekTask implements Runnable {
    public final ThreadSafeJsBridge bridge;
    public final float position;

    @Override
    public final void run() {
        bridge.delegate.seek(position);
    }

    public SeekTask(ThreadSafeJsBridge threadSafeJsBridge, float f) {
        bridge = threadSafeJsBridge;
        position = f;
    }
}
