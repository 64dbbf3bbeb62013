/*
 * Synthetic PAUSED event for the ad now playing in the owner's stream, carrying no ad data; if
 * passed to AdPositionProvider.onAdEvent it sets playing false and sends a pause.
 */
package com.longtailvideo.jwplayer.ads.ima;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdEvent;

import java.util.Map;

public final class PausedAdEvent implements AdEvent {
    public final ImaDaiAdapter owner;

    public PausedAdEvent(ImaDaiAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Ad getAd() {
        // Looked up on each call, so the owner's streamManager must already be set.
        return owner.streamManager.getCurrentAd();
    }

    @Override
    public AdEventType getType() {
        return AdEventType.PAUSED;
    }

    @Override
    public Map<String, String> getAdData() {
        return null;
    }
}
