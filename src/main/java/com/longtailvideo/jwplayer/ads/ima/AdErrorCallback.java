/*
 * Shared stateless instance filling the AdCallback slot that the ImaDaiAdapter constructor takes.
 */
package com.longtailvideo.jwplayer.ads.ima;

public final class AdErrorCallback implements ImaDaiAdapter.AdCallback {
    public static final AdErrorCallback INSTANCE = new AdErrorCallback();
}
