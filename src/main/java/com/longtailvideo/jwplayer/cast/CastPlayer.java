/*
 * Plays media on a Cast receiver for the player, through the RemoteMediaClient of whichever Cast
 * session is current at the moment of each call. Every operation looks the client up anew. When
 * there is no client or no media session, the operation does nothing, or only records the play
 * intent in playRequested. load stops the current media, builds text tracks and title, description
 * and image metadata from the tracks JSON, then sends a load request with the autoplay decision
 * and the start offset. Seeks are debounced through the handler and the web view's touch listener,
 * which share pendingSeek and seekPending. load, mute, setPlaybackRate and stop check that they
 * run on the main thread.
 */
package com.longtailvideo.jwplayer.cast;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.zzan;
import com.google.android.gms.cast.framework.media.zzas;
import com.google.android.gms.cast.framework.media.zzav;
import com.google.android.gms.cast.framework.media.zzt;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.Preconditions;
import com.longtailvideo.jwplayer.R$string;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.core.CoreContext;
import com.longtailvideo.jwplayer.core.PlayerConfig2;
import com.longtailvideo.jwplayer.core.PlayerModel;
import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.core.playback.PlayerBase;
import com.longtailvideo.jwplayer.events.TimeEvent;
import com.longtailvideo.jwplayer.media.captions.Caption;
import com.longtailvideo.jwplayer.media.captions.CaptionType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Cast player
 */
public final class CastPlayer extends PlayerBase {
    
    /**
     * Holds the source of the current Cast session; getRemoteMediaClient reads it on every call,
     * so a session that starts or ends is picked up without notifying this class.
     */
    public final CastContext castContext;
    /**
     * Cast to PlayerModel in load, where its state decides whether the loaded media autoplays.
     */
    public final PlayerConfig2 playerCore;
    /**
     * Set to true by play, and to false by pause or stop, only when no receiver media session
     * exists to take the command.
     */
    public boolean playRequested;
    /**
     * When this is true and the configuration has autostart on, pause returns without doing
     * anything.
     */
    public boolean started = false;
    /**
     * A Handler built with no arguments is bound to the Looper of the constructing thread, so
     * delayed seeks run on that thread.
     */
    public Handler handler = new Handler();
    /**
     * Non-null from the first seek until the runnable runs; later seeks in that window reuse this
     * same instance and only update its position.
     */
    public SeekRunnable pendingSeek = null;
    /**
     * True only after a second seek has cancelled the 100 ms timer; the seek then waits for a
     * touch release to send it.
     */
    public boolean seekPending = false;

    public CastPlayer(PlayerConfig config, CastContext castContext, PlayerConfig2 playerCore, WebView webView) {
        super(config);

        // The listener returns false, so the web view still receives and handles every touch
        // itself.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // seekPending is checked as well as pendingSeek. A runnable that is still on its
                // 100 ms timer is not run here, so it cannot be sent twice.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // If a seek was queued while a touch was ongoing, just send it now.
                    if (pendingSeek != null && seekPending) {
                        pendingSeek.run();
                    }
                }
                return false;
            }
        });

        this.castContext = castContext;
        this.playerCore = playerCore;
    }

    @Override
    public long getPosition() {
        RemoteMediaClient client = getRemoteMediaClient();
        // Returns the receiver's approximate position in milliseconds, or 0 when no session is
        // active.
        return client != null ? client.getApproximateStreamPosition() : 0;
    }

    @Override
    public long getDuration() {
        long duration = 0;
        RemoteMediaClient client = getRemoteMediaClient();

        if (client != null) {
            duration = client.getStreamDuration();
        }

        // The unknown-duration sentinel and the no-client case both come out as 0, so callers
        // never see the sentinel.
        if (duration == MediaInfo.UNKNOWN_DURATION) {
            return 0;
        } else {
            return duration;
        }
    }

    @Override
    public long getCurrentPosition() {
        // Any negative position from the receiver is turned into its magnitude; for example, -500
        // becomes 500.
        return Math.abs(getPosition());
    }

    /**
     * Integer division truncates, so a position of 12750 ms and a duration of 60999 ms give 12 and
     * 60.
     */
    @Override
    public TimeEvent createTimeEvent() {
        // we divide by 1000 here to get seconds,
        // not milliseconds
        return new TimeEvent(getPosition() / 1000, getDuration() / 1000);
    }

    @Override
    public void setCurrentQuality(int qualityIndex) {
        // not supported on cast
    }

    @Override
    public void setCurrentAudioTrack(int qualityIndex) {
        // not supported on cast
    }

    /**
     * Returns null when there is no current Cast session, and every caller checks for that.
     */
    public RemoteMediaClient getRemoteMediaClient() {
        CastSession session = castContext.getSessionManager().getCurrentCastSession();

        if (session == null) {
            return null;
        }

        return session.getRemoteMediaClient();
    }

    @Override
    public void load(String url, String kind, String mimeType, String tracksJson, String playlistItemJsonString, boolean nextUp, float offset, boolean mute, float backgroundLoading) {
        // The mediaUrl used further down is the inherited field, not the url parameter.
        super.load(url, kind, mimeType, tracksJson, playlistItemJsonString, nextUp, offset, mute, backgroundLoading);

        // Any media already on the receiver is stopped before the type check. An unsupported kind
        // therefore leaves the receiver stopped with nothing loaded.
        stop();

        // The check parses kind as a Uri, whereas the content type sent to the receiver is
        // inferred from the media URL.
        if (R$string.inferMediaType(Uri.parse(kind)).equals("UNKNOWN")) {
            return;
        }

        PlayerState state = ((PlayerModel) playerCore).state;
        // Playback autoplays unless the local player is PAUSED or COMPLETE; a player that is
        // playing or idle autoplays on the receiver.
        boolean shouldAutoplay = state != PlayerState.PAUSED
                && state != PlayerState.COMPLETE;

        // offset comes in as float seconds, need milliseconds
        int offsetMs = (int) (offset * 1000);

        // Stays null when tracksJson fails isValidString or fails to parse, and the load then
        // carries no text tracks.
        ArrayList<MediaTrack> mediaTracks = null;

        if (CastUtils.isValidString(tracksJson)) {
            try {
                JSONObject jsonObj = new JSONObject(tracksJson);

                JSONArray time_tracks = jsonObj.getJSONArray("tracks");

                mediaTracks = new ArrayList<>();

                // Track ids are the array index plus one, so skipped entries leave gaps. For
                // example, a non-VTT entry at index 0 followed by a VTT caption at index 1 gives
                // that caption id 2.
                for (int i = 0; i < time_tracks.length(); i++) {
                    JSONObject t = time_tracks.getJSONObject(i);

                    Caption caption = Caption.parseJson(t);
                    // Only files whose last path segment ends in ".vtt", in any letter case, are
                    // turned into Cast tracks.
                    if (CastUtils.isVttTrack(caption.file)) {
                        final long id = i + 1;
                        String label = caption.label;
                        String trackSrc = caption.file;
                        int type;
                        if (caption.getKind() == CaptionType.CAPTIONS) {
                            type = MediaTrack.SUBTYPE_CAPTIONS;
                        } else if (caption.getKind() == CaptionType.CHAPTERS) {
                            type = MediaTrack.SUBTYPE_CHAPTERS;
                        } else {
                            Log.w("d", "Dropping unsupported captions track: " + caption.file
                                    + ", type " + caption.getKind() + " is not supported for casting");
                            // Cast doesn't support this kind of captions. Skip it.
                            continue;
                        }
                        // Each kept entry becomes a text track with only its id, source URL, label
                        // and subtype set.
                        MediaTrack mediaTrack = new MediaTrack(id,
                                MediaTrack.TYPE_TEXT, trackSrc,
                                null, label,
                                null, type,
                                null, null);
                        mediaTracks.add(mediaTrack);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON error anywhere discards every track built so far, including valid ones
                // from earlier entries.
                mediaTracks = null;
            }
        }

        MediaMetadata metadata = new MediaMetadata();
        // The same tracksJson is parsed a second time; title, image and description are read from
        // its top-level object.
        if (CastUtils.isValidString(tracksJson)) {
            try {
                JSONObject jsonObj = new JSONObject(tracksJson);

                // A missing key falls back to "". isValidString then rejects that value and the
                // literal "undefined", so such fields are left out.
                String videoTitle = jsonObj.optString("title", "");
                String backgroundImage = jsonObj.optString("image", "");
                String videoDescription = jsonObj.optString("description", "");

                if (CastUtils.isValidString(videoTitle)) {
                    // The title and description are written straight into the metadata's zzgr
                    // bundle, after the throwIfWrongType call for each key.
                    MediaMetadata.throwIfWrongType(MediaMetadata.KEY_TITLE, 1);
                    metadata.zzgr.putString(MediaMetadata.KEY_TITLE, videoTitle);
                }

                if (CastUtils.isValidString(videoDescription)) {
                    MediaMetadata.throwIfWrongType(MediaMetadata.KEY_SUBTITLE, 1);
                    metadata.zzgr.putString(MediaMetadata.KEY_SUBTITLE, videoDescription);
                }

                if (CastUtils.isValidString(backgroundImage)) {
                    // The image URL is appended to the zzgq list as a WebImage.
                    metadata.zzgq.add(new WebImage(Uri.parse(backgroundImage)));
                }
            } catch (JSONException e) {
                // A parse error here keeps the tracks built above and sends metadata with no
                // title, description or image.
                e.printStackTrace();
            }
        }

        String mediaUrl = this.mediaUrl;
        String contentType = R$string.inferMediaType(Uri.parse(mediaUrl));

        MediaInfo mediaInfo = new MediaInfo(mediaUrl, -1, null, null, -1, null, null, null, null, null, null, null, -1, null, null);
        if (mediaUrl == null) {
            throw new IllegalArgumentException("contentID cannot be null");
        }
        // The content type, a buffered stream type, the metadata and the possibly null track list
        // are set directly on the MediaInfo fields.
        mediaInfo.zzfm = contentType;
        mediaInfo.streamType = MediaInfo.STREAM_TYPE_BUFFERED;
        mediaInfo.zzfn = metadata;
        mediaInfo.zzfp = mediaTracks;

        // Widened to long for the load request; for example, an offset of 12.5 s gives 12500.
        long offset1 = offsetMs;

        RemoteMediaClient client = getRemoteMediaClient();

        // Without a client, nothing is sent and no error is reported.
        if (client != null) {
            Boolean autoplay = shouldAutoplay;
            if (Double.compare(1.0, 2.0) > 0 || Double.compare(1.0, 0.5) < 0) {
                throw new IllegalArgumentException("playbackRate must be between PLAYBACK_RATE_MIN and PLAYBACK_RATE_MAX");
            } else {
                // The request carries the autoplay flag, the start offset in milliseconds and a
                // fixed playback rate of 1.0.
                MediaLoadRequestData mediaLoadRequestData = new MediaLoadRequestData(mediaInfo, null, autoplay, offset1, 1.0D, null, null, null, null, null, null, 0L);
                Preconditions.checkMainThread("Must be called from the main thread.");
                PendingResult pendingResult;

                // When client.zzcz() is false, the request is not sent and the result of
                // RemoteMediaClient.zza(17, null) is used in its place; otherwise the zzan request
                // is passed to zza.
                if (!client.zzcz()) {
                    pendingResult = RemoteMediaClient.zza(17, null);
                } else {
                    zzan loadRequest = new zzan(client, mediaLoadRequestData);
                    RemoteMediaClient.zza(loadRequest);
                    pendingResult = loadRequest;
                }

                // The listener has an empty body, so the load's outcome is ignored.
                PendingResult.StatusListener eventRaiser = new PendingResult.StatusListener() {
                    @Override
                    public void onComplete(Status status) {
                    }
                };

                pendingResult.addStatusListener(eventRaiser);
            }
        }

    }

    @Override
    public void mute(boolean mute) {
        // Follows the same pattern as load: no client means no call, and the zzcz check picks
        // between zza(17, null) and sending a zzav request that carries the mute flag.
        RemoteMediaClient client = getRemoteMediaClient();
        if (client != null) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            if (!client.zzcz()) {
                RemoteMediaClient.zza(17, null);
            } else {
                RemoteMediaClient.zza(new zzav(client, mute, null));
            }
        }
    }

    @Override
    public void pause() {
        // With autostart configured and started set, pause never reaches the receiver.
        if (this.config.getAutostart() && this.started) {
            return;
        }

        RemoteMediaClient client = getRemoteMediaClient();
        // Without a media session, pause only clears playRequested.
        if (client != null && client.hasMediaSession()) {
            client.pause().addStatusListener(new PendingResult.StatusListener() {
                @Override
                public void onComplete(Status status) {
                }
            });
        } else {
            playRequested = false;
        }
    }

    @Override
    public void play() {
        RemoteMediaClient client = getRemoteMediaClient();
        // Without a media session, the play intent is only recorded.
        if (client != null && client.hasMediaSession()) {
            client.play().addStatusListener(new PendingResult.StatusListener() {
                @Override
                public void onComplete(Status status) {
                }
            });
        } else {
            playRequested = true;
        }
    }

    /**
     * Sends the pending seek position to the receiver. It is posted 100ms after the first seek;
     * a further seek before then cancels the timer and waits for the touch to end.
     */
    public final class SeekRunnable implements Runnable {
        /**
         * The target position in seconds. seek overwrites it until the runnable runs, so the
         * latest value is the one sent.
         */
        public float position;

        @Override
        public void run() {
            // The position is read once, at run time, so a value written by seek just before
            // sending is still used.
            float position = this.position;

            RemoteMediaClient client = getRemoteMediaClient();

            // A seek is dropped when there is no session, but the pending state below is still
            // cleared.
            if (client != null && client.hasMediaSession()) {
                ((CoreContext) playerListener).onSeekStarted();
                // The cast applies after the multiplication, so the fraction is kept: 12.7 s
                // seeks to 12700 ms.
                client.seek((long) (position * 1000), RemoteMediaClient.RESUME_STATE_PLAY, null).addStatusListener(new PendingResult.StatusListener() {
                    @Override
                    public void onComplete(Status status) {
                    }
                });
            }

            // Both flags are cleared whether or not a seek was sent, so the next seek starts a new
            // 100 ms timer.
            pendingSeek = null;
            seekPending = false;
        }
    }

    @Override
    public void seek(float position) {
        // Trace: seek(10) creates the runnable and posts it for 100 ms. seek(20) 50 ms later
        // removes that post, sets seekPending and stores 20, so 20 is sent on the next touch
        // release. A seek that comes after the runnable has run starts over here.
        if (pendingSeek == null) {
            pendingSeek = new SeekRunnable();
            handler.postDelayed(pendingSeek, 100);
        } else {
            handler.removeCallbacks(pendingSeek);
            seekPending = true;
        }
        // The position is stored after scheduling, which is possible because the runnable reads it
        // only when it runs.
        pendingSeek.position = position;
    }

    @Override
    public void setPlaybackRate(float playbackRate) {
        RemoteMediaClient client = getRemoteMediaClient();

        // The status listener has an empty body, so the result of the rate change is not acted on.
        PendingResult.StatusListener eventRaiser = new PendingResult.StatusListener() {
            @Override
            public void onComplete(Status status) {
            }
        };

        if (client != null) {
            // The rate is passed on as a double without a range check.
            double rate = playbackRate;
            Preconditions.checkMainThread("Must be called from the main thread.");
            PendingResult pendingResult;
            // Follows the same zzcz pattern; when it is true, a zzt request carrying the rate is
            // passed to zza.
            if (!client.zzcz()) {
                pendingResult = RemoteMediaClient.zza(17, null);
            } else {
                zzt rateRequest = new zzt(client, rate, null);
                pendingResult = rateRequest;
                RemoteMediaClient.zza(rateRequest);
            }
            pendingResult.addStatusListener(eventRaiser);
        }
    }

    @Override
    public void setSubtitlesTrack(int trackNumber) {
        RemoteMediaClient client = getRemoteMediaClient();

        if (client == null) {
            return;
        }

        // Zero or a negative number turns off every active track by sending an empty id array.
        if (trackNumber <= 0) {
            client.setActiveMediaTracks(new long[0]);
            return;
        }

        MediaInfo mediaInfo = client.getMediaInfo();
        // With no media info or no track list on the receiver, the selection is left unchanged.
        if (mediaInfo == null || mediaInfo.zzfp == null) {
            return;
        }
        // Each non-text track met before a match adds one to trackNumber. For tracks [id 1 audio,
        // id 2 text], trackNumber 1 becomes 2 at the audio track and then matches id 2. When no id
        // matches, nothing is activated.
        for (MediaTrack track : mediaInfo.zzfp) {
            if (track.type != MediaTrack.TYPE_TEXT) {
                ++trackNumber;
            }

            if (track.id == trackNumber) {
                client.setActiveMediaTracks(new long[]{trackNumber});
                break;
            }
        }
    }

    @Override
    public boolean setFullscreen(boolean state) {
        // Always returns false; the Cast player does not take part in fullscreen.
        return false;
    }

    @Override
    public void stop() {
        RemoteMediaClient client = getRemoteMediaClient();
        // Without a media session, stop only clears playRequested.
        if (client != null &&client.hasMediaSession()) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            PendingResult pendingResult;
            // Follows the same zzcz pattern; when it is true, a zzas stop request is passed to
            // zza, and its empty listener ignores the result.
            if (!client.zzcz()) {
                pendingResult = RemoteMediaClient.zza(17, null);
            } else {
                zzas stopRequest = new zzas(client, null);
                RemoteMediaClient.zza(stopRequest);
                pendingResult = stopRequest;
            }
            pendingResult.addStatusListener(new PendingResult.StatusListener() {
                @Override
                public void onComplete(Status status) {
                }
            });
        } else {
            playRequested = false;
        }
    }
}
