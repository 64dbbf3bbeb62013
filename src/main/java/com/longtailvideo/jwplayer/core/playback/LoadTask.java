/*
 * Packs every argument of a load call so it can run later on the bridge's delegate; run passes
 * them in constructor order.
 */
package com.longtailvideo.jwplayer.core.playback;

public final class LoadTask implements Runnable {
    public final ThreadSafeJsBridge bridge;
    public final String providerId;
    public final String mediaUrl;
    public final String fileName;
    public final String sourceName;
    public final String paramsJson;
    public final boolean live;
    public final float startPosition;
    public final boolean preload;
    public final float duration;

    @Override
    public final void run() {
        this.bridge.delegate.load(providerId, mediaUrl, fileName, sourceName, paramsJson, live, startPosition, preload, duration);
    }

    /**
     * Order matches PlayerBase.load: provider id, media URL, file name, source name, params JSON,
     * live flag, start position, preload flag, duration. Swapping two arguments of the same type
     * still compiles but loads the wrong values.
     */
    public LoadTask(ThreadSafeJsBridge bridge, String str, String str2, String str3, String str4, String str5, boolean z, float f, boolean z2, float f2) {
        this.bridge = bridge;
        this.providerId = str;
        this.mediaUrl = str2;
        this.fileName = str3;
        this.sourceName = str4;
        this.paramsJson = str5;
        this.live = z;
        this.startPosition = f;
        this.preload = z2;
        this.duration = f2;
    }
}
