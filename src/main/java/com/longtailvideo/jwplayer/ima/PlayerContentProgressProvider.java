/*
 * Reports content playback position and duration in milliseconds from the player's engine to the
 * IMA SDK. It answers VIDEO_TIME_NOT_READY while the adapter set by loadAds shows an ad as active,
 * when no engine exists, or when the engine's position is -1.
 */
package com.longtailvideo.jwplayer.ima;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.longtailvideo.jwplayer.player.ContentPlayer;
import com.longtailvideo.jwplayer.player.ExoPlaybackAdapter;
import com.longtailvideo.jwplayer.player.PlaybackEngine;
import com.longtailvideo.jwplayer.player.PlayerImpl;

public final class PlayerContentProgressProvider implements ContentProgressProvider {

    /**
     * Null until loadAds assigns it; while it is null, only the engine decides the answer.
     */
    public AdPlayerAdapter adPlayback;
    public final ContentPlayer player;

    public PlayerContentProgressProvider(ContentPlayer player) {
        this.player = player;
    }

    @Override
    public final VideoProgressUpdate getContentProgress() {
        PlaybackEngine engine = ((PlayerImpl) player).engine;
        boolean cardActive = (adPlayback != null && adPlayback.adActive);
        if (!cardActive && engine != null) {
            ExoPlaybackAdapter adapter = (ExoPlaybackAdapter) engine;
            if (adapter.getPositionMs() != -1L) {
                return new VideoProgressUpdate(adapter.getPositionMs(), adapter.getDurationMs());
            }
        }
        return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
    }
}
