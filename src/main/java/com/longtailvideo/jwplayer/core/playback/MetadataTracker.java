/*
 * Turns the selected video and audio track formats from an ExoPlayer-backed player into a Metadata
 * snapshot and sends it to the page as a "metadata" event tagged with the provider key.
 * updateFormats reads the track lists through the player cast to ExoPlaybackAdapter, copies the
 * chosen format's fields into a builder seeded from the last snapshot, and passes it to
 * applyMetadata. applyMetadata stores the built snapshot and dispatches it through the core's
 * event sink. Because every builder starts from the stored snapshot, audio fields survive a video
 * update and the reverse. The video-size, error and state callbacks do nothing.
 */
package com.longtailvideo.jwplayer.core.playback;

import com.google.android.exoplayer2.Format;
import com.longtailvideo.jwplayer.core.CoreContext;
import com.longtailvideo.jwplayer.core.CoreEventSink;
import com.longtailvideo.jwplayer.core.CoreHandler;
import com.longtailvideo.jwplayer.core.JsStrings;
import com.longtailvideo.jwplayer.core.PlayerCore;
import com.longtailvideo.jwplayer.core.javascript.ProviderBridge;
import com.longtailvideo.jwplayer.metadata.EventMessageListenerRegistry;
import com.longtailvideo.jwplayer.callbacks.Marker2;
import com.longtailvideo.jwplayer.callbacks.PlayerErrorListener;
import com.longtailvideo.jwplayer.media.meta.Metadata;
import com.longtailvideo.jwplayer.player.ExoPlaybackAdapter;
import com.longtailvideo.jwplayer.player.Player2;

import java.util.List;

public final class MetadataTracker implements Marker2, PlayerErrorListener {

    public final Player2 player;
    public final PlayerCore coreApi;
    public final ProviderBridge tracker;
    public final String providerKey;
    public EventMessageListenerRegistry dataSource;
    /**
     * Last built snapshot, null until the first applyMetadata call; each later update copies it,
     * so fields that update does not touch keep their earlier values.
     */
    public Metadata metadata;

    public MetadataTracker(Player2 player2, PlayerCore core, ProviderBridge tracker,
                    EventMessageListenerRegistry dataSource, String providerKey) {
        this.player = player2;
        this.coreApi = core;
        this.tracker = tracker;
        this.providerKey = providerKey;
        this.dataSource = dataSource;
    }

    @Override
    public final void updateFormats() {
        Format format;

        // index 0 holds the video formats, index 1 the audio formats
        List<Format> videoTrackFormats = ((ExoPlaybackAdapter) player).getTrackFormats(0);
        // Track group index 0 is video and 1 is audio; a negative selected index means nothing is
        // selected in that group.
        int selectedVideoTrack = ((ExoPlaybackAdapter) player).getSelectedTrackIndex(0);
        // Needs at least two formats and a selection: a stream with a single video format (size 1)
        // sends no video metadata at all.
        if (videoTrackFormats.size() > 1 && selectedVideoTrack >= 0) {
            format = videoTrackFormats.get(selectedVideoTrack);
            Metadata.Builder builder = metadata == null ? new Metadata.Builder() : new Metadata.Builder(metadata);
            builder.bitrate = format.bitrate;
            builder.frameRate = format.frameRate;
            builder.height = format.height;
            builder.width = format.width;
            builder.id = format.id;
            builder.mimeType = format.sampleMimeType;
            // The video snapshot is stored before the audio block runs, so the audio builder
            // copies the fresh video values; when both groups qualify, two events are dispatched,
            // the second holding both sets of fields.
            applyMetadata(builder);
        }

        List<Format> audioTrackFormats = ((ExoPlaybackAdapter) player).getTrackFormats(1);
        int selectedAudioTrack = ((ExoPlaybackAdapter) player).getSelectedTrackIndex(1);
        if (audioTrackFormats.size() > 1 && selectedAudioTrack >= 0) {
            format = audioTrackFormats.get(selectedAudioTrack);
            Metadata.Builder builder = metadata == null ? new Metadata.Builder() : new Metadata.Builder(metadata);
            builder.audioChannels = format.channelCount;
            builder.audioSampleRate = format.sampleRate;
            builder.audioBitrate = format.bitrate;
            builder.audioLanguage = format.language;
            builder.audioMimeType = format.sampleMimeType;
            applyMetadata(builder);
        }
    }

    @Override
    public final void onVideoSizeChanged(final int width, final int height, final int unAppliedRotationDegrees, final float pixelWidthHeightRatio) {

    }

    @Override
    public final void onError(Exception exception) {

    }

    @Override
    public final void onPlayerStateChanged(final boolean isPrimary, final int playbackState) {

    }

    /**
     * Replaces the stored snapshot, serializes it with toString and dispatches it with the quoted
     * event name and provider key; coreApi must be a CoreContext and its event sink a CoreHandler,
     * or the casts throw ClassCastException.
     */
    public final void applyMetadata(Metadata.Builder metadata) {
        this.metadata = metadata.build();
        String metadataJson = this.metadata.toString();
        CoreEventSink eventSink = ((CoreContext) coreApi).eventBridge.eventSink;
        ((CoreHandler) eventSink).dispatch(JsStrings.quote("metadata"), JsStrings.quote(providerKey), metadataJson);
    }


}
