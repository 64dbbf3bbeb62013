/*
 * Adapts the JW player to the IMA SDK's stream player interface. IMA's pause, resume and seek
 * calls are forwarded to the player core, and ad-break and ad-period notifications go on to the
 * optional AdCallback, with controls turned off for the length of a break. Timed metadata from
 * ExoPlayer is passed to every registered IMA callback as user text. The constructor subscribes to
 * PLAY and PLAYLIST_ITEM events, which set and clear the playing flag. Together with an active
 * player, that flag decides whether getContentProgress reports a position. attachPlayer must be
 * given the ExoPlaybackAdapter before any metadata arrives.
 */
package com.longtailvideo.jwplayer.ads.ima;

import android.net.Uri;

import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;
import com.longtailvideo.jwplayer.R$string;
import com.longtailvideo.jwplayer.callbacks.PlayerBridge;
import com.longtailvideo.jwplayer.core.CoreContext;
import com.longtailvideo.jwplayer.core.PlayerCore;
import com.longtailvideo.jwplayer.core.bridge.dispatch.EventDispatcher;
import com.longtailvideo.jwplayer.core.bridge.dispatch.EventRegistry;
import com.longtailvideo.jwplayer.core.bridge.types.PlayerEventType;
import com.longtailvideo.jwplayer.core.bridge.types.PlaylistEventType;
import com.longtailvideo.jwplayer.events.PlayEvent;
import com.longtailvideo.jwplayer.events.PlaylistItemEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.player.ExoPlaybackAdapter;
import com.longtailvideo.jwplayer.player.PlaybackAdapter;
import com.longtailvideo.jwplayer.player.PlayerImpl;
import com.longtailvideo.jwplayer.player.VideoPlayer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.HashMap;
import java.util.List;

/**
 * Google IMA VideoStreamPlayer adapter that bridges the JW Player with the IMA SDK
 */
public final class ImaPlayerAdapter implements VideoStreamPlayer, MetadataOutput, VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnPlaylistItemListener, PlayerBridge {

    /**
     * Cast to PlayerImpl wherever it is used, and its activePlayer is cast to ExoPlaybackAdapter,
     * so any other implementation fails with a ClassCastException.
     */
    public VideoPlayer player;
    public ImaDaiAdapter.AdCallback adBreakListener;
    /**
     * The caller's list itself is kept, so addCallback, removeCallback and onMetadata all work on
     * that shared list.
     */
    public List<VideoStreamPlayerCallback> callbacks;
    public PlayerCore core;
    /**
     * Reused as the output argument of Timeline.getPeriod, so each progress query fills this
     * object instead of creating a new one.
     */
    public Timeline.Period period = new Timeline.Period();
    /**
     * One-shot handler: loadUrl calls it once and then clears it.
     */
    public ImaDaiAdapter.RetryHandler playerCallback;
    /**
     * Starts at 3 and is replaced on each accepted loadUrl; only the value 2 changes how
     * getContentProgress computes position.
     */
    public int sourceState = 3;
    /**
     * True after a PLAY event and reset by each new playlist item; progress is reported only while
     * it is true.
     */
    public boolean playing = false;


    /**
     * Registers this object as a player bridge and as a listener for playlist-item and play
     * events, so the flag and metadata wiring work from construction on.
     */
    public ImaPlayerAdapter(List<VideoStreamPlayerCallback> callbacks,
                     ImaDaiAdapter.AdCallback adBreakListener,
                     VideoPlayer player,
                     EventDispatcher<PlaylistEventType> playlistDispatcher,
                     EventDispatcher<PlayerEventType> playerDispatcher,
                     PlayerCore core) {

        this.player = player;
        this.adBreakListener = adBreakListener;
        this.callbacks = callbacks;
        this.core = core;

        ((PlayerImpl) player).playerBridges.add(this);

        ((EventRegistry) playlistDispatcher).addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        ((EventRegistry) playerDispatcher).addListener(PlayerEventType.PLAY, this);
    }


    @Override
    public void onAdBreakEnded() {
        ((CoreContext) core).setControlsEnabled(true);
        // Controls are re-enabled before the listener is told, so they are usable even when no
        // listener is set.
        if (adBreakListener != null) {
            ((ImaDaiAdapter.AdCallback) adBreakListener).onAdBreakEnded();
        }
    }

    @Override
    public void onAdBreakStarted() {
        ((CoreContext) core).setControlsEnabled(false);
        if (adBreakListener != null) {
            ((ImaDaiAdapter.AdCallback) adBreakListener).onAdBreakStarted();
        }
    }

    @Override
    public void onAdPeriodEnded() {
        if (adBreakListener != null) {
            ((ImaDaiAdapter.AdCallback) adBreakListener).onAdPeriodEnded();
        }
    }

    @Override
    public void onAdPeriodStarted() {
        if (adBreakListener != null) {
            ((ImaDaiAdapter.AdCallback) adBreakListener).onAdPeriodStarted();
        }
    }

    /**
     * Without this registration, onMetadata is never called and IMA receives no stream ID3 or emsg
     * data.
     */
    @Override
    public void attachPlayer(PlaybackAdapter exoPlaybackAdapter) {
        ((ExoPlaybackAdapter) exoPlaybackAdapter).exoPlayer.metadataOutputs.add(this);
    }

    @Override
    public void loadUrl(String url, List<HashMap<String, String>> adBreakInfo) {
        // Does nothing unless a RetryHandler is pending; url and adBreakInfo are otherwise
        // ignored.
        if (playerCallback != null) {
            // Records the stream type inferred from the URL, which selects the branch taken in
            // getContentProgress.
            sourceState = R$string.inferContentType(R$string.inferMediaType(Uri.parse(url)));
            ((ImaDaiAdapter.RetryHandler) playerCallback).onCompleted(url);
            // Cleared so a repeat loadUrl is ignored until a new handler is set.
            playerCallback = null;
        }
    }

    @Override
    public void addCallback(VideoStreamPlayerCallback videoStreamPlayerCallback) {
        callbacks.add(videoStreamPlayerCallback);
    }

    @SuppressFBWarnings(value = {"DM_DEFAULT_ENCODING"}, justification = "Code is copied directly from Google's example implementation")
    @Override
    public void onMetadata(Metadata metadata) {
        // Only TXXX ID3 frames and emsg event messages are forwarded; any other entry type is
        // skipped. Each text goes to every callback in list order.
        for (int i = 0; i < metadata.entries.length; i++) {

            Metadata.Entry entry = metadata.entries[i];
            if (entry instanceof TextInformationFrame) {
                TextInformationFrame textFrame = (TextInformationFrame) entry;
                if ("TXXX".equals(textFrame.id)) {
                    for (VideoStreamPlayerCallback callback : callbacks) {
                        callback.onUserTextReceived(textFrame.value);
                    }
                }
            } else if (entry instanceof EventMessage) {
                EventMessage eventMessage = (EventMessage) entry;
                // Decodes the raw message bytes with the platform default charset.
                String messageString = new String(eventMessage.messageData);
                for (VideoStreamPlayerCallback callback : callbacks) {
                    callback.onUserTextReceived(messageString);
                }
            }

        }
    }

    @Override
    public void onPlay(PlayEvent event) {
        playing = true;
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        // Progress reads as not ready from a new item until its next PLAY event.
        playing = false;
    }

    @Override
    public void pause() {
        ((CoreContext) core).pause();
    }

    @Override
    public void removeCallback(VideoStreamPlayerCallback videoStreamPlayerCallback) {
        callbacks.remove(videoStreamPlayerCallback);
    }

    @Override
    public void resume() {
        ((CoreContext) core).play();
    }

    /**
     * The listener receives the same millis value after the core has been asked to seek.
     */
    @Override
    public void seek(long millis) {
        ((CoreContext) core).seek(millis);
        if (adBreakListener != null) {
            ((ImaDaiAdapter.AdCallback) adBreakListener).onSeek(millis);
        }
    }

    @Override
    public final VideoProgressUpdate getContentProgress() {
        // Returns VIDEO_TIME_NOT_READY when there is no active player or playback has not started
        // for the current item.
        if ((((PlayerImpl) player).activePlayer != null) && this.playing) {
            long contentProgressMs;
            ExoPlaybackAdapter adapter = (ExoPlaybackAdapter) ((PlayerImpl) player).activePlayer;
            // When sourceState is 2, the current period's offset in the window is subtracted. For
            // example, a position of 30000 ms and a period position in window of -90000 ms give
            // 120000 ms.
            if (sourceState == 2) {
                contentProgressMs = adapter.getPosition();
                Timeline currentTimeline = adapter.exoPlayer.getCurrentTimeline();
                // With an empty timeline there is no period to read, so the raw position is used
                // unchanged.
                if (!currentTimeline.isEmpty()) {
                    SimpleExoPlayer exoPlayer = adapter.exoPlayer;
                    // ExoPlayer's own check that it is being called from its application thread,
                    // done before reading the period index.
                    exoPlayer.verifyApplicationThread();
                    Timeline.Period currentPeriod = currentTimeline.getPeriod(exoPlayer.player.getCurrentPeriodIndex(), period);
                    contentProgressMs -= currentPeriod.getPositionInWindowMs();
                }
            } else {
                contentProgressMs = ((ExoPlaybackAdapter) ((PlayerImpl) player).activePlayer).getPosition();
            }

            // Duration comes straight from the active player and is not adjusted by the period
            // offset.
            return new VideoProgressUpdate(contentProgressMs, ((ExoPlaybackAdapter) ((PlayerImpl) player).activePlayer).getDuration());
        } else {
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }
    }

    @Override
    public int getVolume() {
        // Always reports full volume, whatever the player's volume is.
        return 100;
    }
}
