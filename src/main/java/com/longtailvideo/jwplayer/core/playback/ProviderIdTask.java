/*
 * Defers a provider id change: when run, it calls setProviderId on the bridge's delegate with the
 * id captured at construction.
 */
package com.longtailvideo.jwplayer.core.playback;

public final class ProviderIdTask implements Runnable {
    public final ThreadSafeJsBridge bridge;
    public final String providerId;

    @Override
    public final void run() {
        bridge.delegate.setProviderId(providerId);
    }

    public ProviderIdTask(ThreadSafeJsBridge threadSafeJsBridge, String str) {
        bridge = threadSafeJsBridge;
        providerId = str;
    }
}
