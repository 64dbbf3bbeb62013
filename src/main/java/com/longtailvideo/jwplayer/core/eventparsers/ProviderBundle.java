/*
 * Groups one instance of each of sixteen bridge provider types into a single object. Each provider
 * sits in a public final field that the constructor sets once and callers then read directly.
 * Nothing here validates, orders or coordinates the providers; the object only carries them
 * together.
 */
package com.longtailvideo.jwplayer.core.eventparsers;

import com.longtailvideo.jwplayer.core.bridge.providers.AdProvider;
import com.longtailvideo.jwplayer.core.bridge.providers.AudioProvider;
import com.longtailvideo.jwplayer.core.bridge.providers.BitrateProvider;
import com.longtailvideo.jwplayer.core.bridge.providers.CaptionProvider;
import com.longtailvideo.jwplayer.core.bridge.providers.CaptionTrackProvider;
import com.longtailvideo.jwplayer.core.bridge.providers.FullscreenProvider;
import com.longtailvideo.jwplayer.core.bridge.providers.LogoProvider;
import com.longtailvideo.jwplayer.core.bridge.providers.MediaProvider;
import com.longtailvideo.jwplayer.core.bridge.providers.PlaylistProvider;
import com.longtailvideo.jwplayer.core.bridge.providers.QualityProvider;
import com.longtailvideo.jwplayer.core.bridge.providers.RelatedProvider;
import com.longtailvideo.jwplayer.core.bridge.providers.SeekProvider;
import com.longtailvideo.jwplayer.core.bridge.providers.SetupProvider;
import com.longtailvideo.jwplayer.core.bridge.providers.TimeProvider;
import com.longtailvideo.jwplayer.core.bridge.providers.ViewabilityProvider;
import com.longtailvideo.jwplayer.core.bridge.providers.VolumeProvider;

public final class ProviderBundle {
    /**
     * The fields are final references, so callers cannot reassign them, though each provider
     * object itself may still change state.
     */
    public final AdProvider adProvider;
    public final PlaylistProvider playlistProvider;
    public final LogoProvider logoProvider;
    public final AudioProvider audioProvider;
    public final BitrateProvider bitrateProvider;
    public final CaptionProvider captionProvider;
    public final CaptionTrackProvider captionTrackProvider;
    public final MediaProvider mediaProvider;
    public final QualityProvider qualityProvider;
    public final SeekProvider seekProvider;
    public final TimeProvider timeProvider;
    public final VolumeProvider volumeProvider;
    public final FullscreenProvider fullscreenProvider;
    public final ViewabilityProvider viewabilityProvider;
    public final RelatedProvider relatedProvider;
    public final SetupProvider setupProvider;

    /**
     * Each argument is stored by plain reference in the field of the same name, in declaration
     * order, with no null check. A null argument therefore leaves that field null for the object's
     * lifetime. Every parameter has its own declared type, so the compiler checks each argument
     * against its slot.
     */
    public ProviderBundle(AdProvider adProvider, PlaylistProvider playlistProvider, LogoProvider logoProvider, AudioProvider audioProvider, BitrateProvider bitrateProvider, CaptionProvider captionProvider, CaptionTrackProvider captionTrackProvider, MediaProvider mediaProvider, QualityProvider qualityProvider, SeekProvider seekProvider, TimeProvider timeProvider, VolumeProvider volumeProvider, FullscreenProvider fullscreenProvider, ViewabilityProvider viewabilityProvider, RelatedProvider relatedProvider, SetupProvider setupProvider) {
        this.adProvider = adProvider;
        this.playlistProvider = playlistProvider;
        this.logoProvider = logoProvider;
        this.audioProvider = audioProvider;
        this.bitrateProvider = bitrateProvider;
        this.captionProvider = captionProvider;
        this.captionTrackProvider = captionTrackProvider;
        this.mediaProvider = mediaProvider;
        this.qualityProvider = qualityProvider;
        this.seekProvider = seekProvider;
        this.timeProvider = timeProvider;
        this.volumeProvider = volumeProvider;
        this.fullscreenProvider = fullscreenProvider;
        this.viewabilityProvider = viewabilityProvider;
        this.relatedProvider = relatedProvider;
        this.setupProvider = setupProvider;
    }
}
