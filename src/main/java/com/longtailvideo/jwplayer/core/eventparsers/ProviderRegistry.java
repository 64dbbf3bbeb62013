/*
 * Collects sixteen JavaScript bridges into one ordered list and also keeps three of them (the
 * error, provider and levels bridges) in typed fields. The list allows uniform handling of every
 * bridge. The typed fields expose those three with their specific types, without a cast.
 */
package com.longtailvideo.jwplayer.core.eventparsers;

import com.longtailvideo.jwplayer.core.bridge.events.AdEventType;
import com.longtailvideo.jwplayer.core.bridge.events.AudioTrackEventType;
import com.longtailvideo.jwplayer.core.bridge.events.BitrateEventType;
import com.longtailvideo.jwplayer.core.bridge.events.CaptionsEventType;
import com.longtailvideo.jwplayer.core.bridge.events.FullscreenEventType;
import com.longtailvideo.jwplayer.core.bridge.events.MediaEventType;
import com.longtailvideo.jwplayer.core.bridge.events.PlaylistEventType;
import com.longtailvideo.jwplayer.core.bridge.events.QualityEventType;
import com.longtailvideo.jwplayer.core.bridge.events.SeekEventType;
import com.longtailvideo.jwplayer.core.bridge.events.SetupEventType;
import com.longtailvideo.jwplayer.core.bridge.events.TimeEventType;
import com.longtailvideo.jwplayer.core.bridge.events.VolumeEventType;
import com.longtailvideo.jwplayer.core.bridge.javascript.Bridge;
import com.longtailvideo.jwplayer.core.javascript.ControlBarBridge;
import com.longtailvideo.jwplayer.core.javascript.ErrorBridge;
import com.longtailvideo.jwplayer.core.javascript.EventBridge;
import com.longtailvideo.jwplayer.core.javascript.LevelsBridge;
import com.longtailvideo.jwplayer.core.javascript.ProviderBridge;

import java.util.ArrayList;
import java.util.List;

public final class ProviderRegistry {
    public final ErrorBridge errorBridge;
    public final ProviderBridge providerBridge;
    public final LevelsBridge levelsBridge;
    public final List<Bridge> bridges;

    /**
     * The logoProvider parameter supplies errorBridge and captionTrackProvider supplies
     * providerBridge, so the typed fields follow the parameter types rather than their names.
     */
    public ProviderRegistry(EventBridge<AdEventType> adProvider, EventBridge<PlaylistEventType> playlistProvider, ErrorBridge logoProvider, EventBridge<AudioTrackEventType> audioProvider, EventBridge<BitrateEventType> bitrateProvider, EventBridge<CaptionsEventType> captionProvider, ControlBarBridge controlBarProvider, ProviderBridge captionTrackProvider, LevelsBridge levelsProvider, EventBridge<MediaEventType> mediaProvider, EventBridge<QualityEventType> qualityProvider, EventBridge<SeekEventType> seekProvider, EventBridge<TimeEventType> timeProvider, EventBridge<VolumeEventType> volumeProvider, EventBridge<SetupEventType> setupProvider, EventBridge<FullscreenEventType> fullscreenProvider) {
        this.errorBridge = logoProvider;
        this.providerBridge = captionTrackProvider;
        this.levelsBridge = levelsProvider;
        // Entries follow the parameter order, sixteen in all. The three bridges held in fields
        // appear here as well, at zero-based positions 2, 7 and 8. Null arguments become null
        // entries, and an object passed twice appears twice.
        ArrayList<Bridge> list = new ArrayList<>();
        list.add(adProvider);
        list.add(playlistProvider);
        list.add(logoProvider);
        list.add(audioProvider);
        list.add(bitrateProvider);
        list.add(captionProvider);
        list.add(controlBarProvider);
        list.add(captionTrackProvider);
        list.add(levelsProvider);
        list.add(mediaProvider);
        list.add(qualityProvider);
        list.add(seekProvider);
        list.add(timeProvider);
        list.add(volumeProvider);
        list.add(setupProvider);
        list.add(fullscreenProvider);
        // Only the reference is final; the ArrayList behind it stays modifiable by anyone holding
        // the registry.
        this.bridges = list;
    }
}
