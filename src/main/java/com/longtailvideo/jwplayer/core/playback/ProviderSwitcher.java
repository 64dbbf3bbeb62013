/*
 * Forwards every PlayerControl call to the PlayerBase that the providers map holds under the
 * current providerType, so playback can move between backends by changing one field. The map
 * starts empty and this class never fills it: callers must register a provider for a type before
 * selecting it. When the map holds nothing for that type, currentProvider returns null and each
 * forwarding method throws NullPointerException. Most methods pass arguments and return values
 * through unchanged. getWebTickData is the exception and builds one JSON object from several
 * provider getters.
 */
package com.longtailvideo.jwplayer.core.playback;

import java.util.HashMap;
import java.util.Map;

public final class ProviderSwitcher implements PlayerControl {

    /**
     * Not final and read again on every call, so a change takes effect on the very next forwarded
     * call with no other switching step.
     */
    public ProviderType providerType;
    /**
     * One provider per type in a plain HashMap; registering a second provider under the same type
     * replaces the first.
     */
    public final Map<ProviderType, PlayerBase> providers;

    public ProviderSwitcher(ProviderType providerType) {
        this.providerType = providerType;
        providers = new HashMap<>();
    }
    /**
     * Returns null when no provider is registered for the type.
     */
    public PlayerBase getProvider(ProviderType forProviderClass) {
        return providers.get(forProviderClass);
    }

    /**
     * Tests only which type is selected, not whether a cast provider is registered.
     */
    public boolean isCastProvider() {
        return providerType == ProviderType.CAST_PROVIDER;
    }

    /**
     * Resolved by map lookup on each call rather than cached, so it always follows the current
     * providerType.
     */
    public PlayerBase currentProvider() {
        return getProvider(providerType);
    }

    @Override
    public void setProviderId(final String providerId) {
        currentProvider().setProviderId(providerId);
    }

    @Override
    public String getProviderId() {
        return currentProvider().getProviderId();
    }

    @Override
    public void load(final String url, final String type, final String title, final String id, final String image,
                     final boolean autostart, final float mute, final boolean live, final float sourceCount) {
        // All nine load arguments go to the provider unchanged and in the same order.
        currentProvider().load(url, type, title, id, image, autostart, mute, live, sourceCount);
    }

    @Override
    public int getCurrentAudioTrack() {
        return currentProvider().getCurrentAudioTrack();
    }

    @Override
    public void setCurrentAudioTrack(final int audioTrack) {
        currentProvider().setCurrentAudioTrack(audioTrack);
    }

    @Override
    public void pause() {
        currentProvider().pause();
    }

    @Override
    public void mute(final boolean mute) {
        currentProvider().mute(mute);
    }

    @Override
    public void stop() {
        currentProvider().stop();
    }

    @Override
    public String getQualityLevels() {
        return currentProvider().getQualityLevels();
    }

    @Override
    public void setCurrentQuality(final int quality) {
        currentProvider().setCurrentQuality(quality);
    }

    @Override
    public String getAudioTracks() {
        return currentProvider().getAudioTracks();
    }

    @Override
    public void seek(final float position) {
        currentProvider().seek(position);
    }

    @Override
    public void play() {
        currentProvider().play();
    }

    @Override
    public boolean setFullscreen(final boolean value) {
        // Returns whatever the provider reports, unlike the thread-hopping bridge, which cannot
        // wait for this answer.
        return currentProvider().setFullscreen(value);
    }

    @Override
    public void setPlaybackRate(final float playbackRate) {
        currentProvider().setPlaybackRate(playbackRate);
    }

    @Override
    public void setSubtitlesTrack(final int captionsIndex) {
        currentProvider().setSubtitlesTrack(captionsIndex);
    }

    @Override
    public int getBufferPercentage() {
        return currentProvider().getBufferPercentage();
    }

    @Override
    public float getPositionJS() {
        return currentProvider().getPositionJS();
    }

    @Override
    public float getCurrentPositionJS() {
        return currentProvider().getCurrentPositionJS();
    }

    @Override
    public float getDurationJS() {
        return currentProvider().getDurationJS();
    }

    @Override
    public boolean isAudioFile() {
        return currentProvider().isAudioFile();
    }

    @Override
    public boolean supports(final String feature) {
        return currentProvider().supports(feature);
    }

    @Override
    public int getTickInterval() {
        return currentProvider().getTickInterval();
    }

    /**
     * Floats are concatenated with Java's float formatting: buffer 50, position 12.5, currentTime
     * 12.5, duration 60 and id p1 give
     * {"bufferPercent":50,"position":12.5,"currentTime":12.5,"duration":60.0,"providerId":"p1"}.
     */
    @Override
    public String getWebTickData() {
        return "{\"bufferPercent\":" + currentProvider().getBufferPercentage()
                + ",\"position\":" + currentProvider().getPositionJS()
                + ",\"currentTime\":" + currentProvider().getCurrentPositionJS()
                + ",\"duration\":" + currentProvider().getDurationJS()
                + ",\"providerId\":\"" + currentProvider().getProviderId()
                + "\"}";
    }
}
