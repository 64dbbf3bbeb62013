/*
 * Bridges the IMA dynamic ad insertion SDK to the player core. The constructor builds the stream
 * display container and ads loader, then subscribes to seek, ad-break-end, playlist-item and
 * first-frame events; once the SDK hands over a stream manager, its ad events flow through
 * onAdEvent into AdPositionProvider and refresh the player's cue points. A seek past an unplayed
 * ad break is redirected to the break's start and the requested position is replayed when the
 * break ends, with pendingSeekTime and breakListener as the shared state. An ad error reloads the
 * current item through retryTarget, and release tears everything down.
 */
package com.longtailvideo.jwplayer.ads.ima;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.CuePoint;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.StreamDisplayContainer;
import com.google.ads.interactivemedia.v3.api.StreamManager;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.longtailvideo.jwplayer.R$string;
import com.longtailvideo.jwplayer.ima.AdRequestHandler;
import com.longtailvideo.jwplayer.core.CoreContext;
import com.longtailvideo.jwplayer.core.CoreEventSink;
import com.longtailvideo.jwplayer.core.PlayerCore;
import com.longtailvideo.jwplayer.core.events.dispatch.EventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatch.EventRegistry;
import com.longtailvideo.jwplayer.core.events.types.AdEventType;
import com.longtailvideo.jwplayer.core.events.types.PlayerEventType;
import com.longtailvideo.jwplayer.core.events.types.PlaylistEventType;
import com.longtailvideo.jwplayer.core.events.types.ProviderEventType;
import com.longtailvideo.jwplayer.core.playback.PlaybackAdBreakListener;
import com.longtailvideo.jwplayer.core.playback.PlaybackController;
import com.longtailvideo.jwplayer.core.playback.PlaybackRetryHandler;
import com.longtailvideo.jwplayer.core.playback.PlayerBase;
import com.longtailvideo.jwplayer.events.AdBreakEndEvent;
import com.longtailvideo.jwplayer.events.FirstFrameEvent;
import com.longtailvideo.jwplayer.events.PlaylistItemEvent;
import com.longtailvideo.jwplayer.events.SeekedEvent;
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents$OnAdBreakEndListener;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents$OnFirstFrameListener;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents$OnPlaylistItemListener;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents$OnSeekedListener;
import com.longtailvideo.jwplayer.media.ads.dai.ImaDaiSettings;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public final class ImaDaiAdapter implements AdErrorEvent.AdErrorListener, AdEvent.AdEventListener, AdsLoader.AdsLoadedListener,
        AdvertisingEvents$OnAdBreakEndListener, VideoPlayerEvents$OnFirstFrameListener,
        VideoPlayerEvents$OnPlaylistItemListener, VideoPlayerEvents$OnSeekedListener {
    public Context context;
    public AdsLoader adsLoader;
    public ImaSdkFactory sdkFactory;
    public StreamDisplayContainer streamDisplayContainer;
    public StreamManager streamManager;

    public ImaPlayerAdapter videoStreamPlayer;
    public EventDispatcher<PlayerEventType> firstFrameEvents;
    public EventDispatcher<AdEventType> adBreakEvents;
    public PlayerCore player;
    public AdCallback callback;
    public AdRequestHandler hierarchyListener;
    public AdPositionProvider positionProvider;
    public EventDispatcher<PlaylistEventType> playlistEvents;
    public ViewGroup adContainer;
    /**
     * Set by AD_BREAK_STARTED, cleared by AD_BREAK_ENDED and by release.
     */
    public boolean inAdBreak;
    public ImaDaiSettings daiSettings;
    public EventDispatcher<ProviderEventType> seekEvents;
    /**
     * Position the user sought to while a redirect to an ad break is pending; -1 means none.
     */
    public long pendingSeekTime = -1;
    public List<View> overlayViews;
    /**
     * One-shot reload target: onAdError casts it to PlaybackRetryHandler, reloads once and then
     * clears it.
     */
    public RetryHandler retryTarget;
    public String streamUrl;
    /**
     * When true, onAdBreakEnd drops the pending seek instead of replaying it; onPlaylistItem
     * resets it to false.
     */
    public boolean resumeSuppressed = false;
    /**
     * Cleared with pendingSeekTime by resetSeekState; when set, its controller's adBreakPending
     * flag is cleared at break end or on error.
     */
    public AdBreakListener breakListener = null;

    public ImaDaiAdapter(Context c, ImaPlayerAdapter ima, AdCallback cb,
                         PlayerCore core, EventDispatcher<PlayerEventType> firstFrameEvents,
                         EventDispatcher<AdEventType> adBreakEvents,
                         EventDispatcher<PlaylistEventType> playlistEvents, EventDispatcher<ProviderEventType> seekEvents,
                         ViewGroup adContainer,
                         ImaDaiSettings daiSettings,
                         List<View> overlayViews,
                         AdRequestHandler hierarchyListener) {
        context = c;
        player = core;
        this.firstFrameEvents = firstFrameEvents;
        this.adBreakEvents = adBreakEvents;
        this.playlistEvents = playlistEvents;
        this.seekEvents = seekEvents;
        this.adContainer = adContainer;
        sdkFactory = ImaSdkFactory.getInstance();
        videoStreamPlayer = ima;
        callback = cb;
        this.overlayViews = overlayViews;

        // Runs after context, sdkFactory, videoStreamPlayer, adContainer and overlayViews are
        // assigned, since it reads all of them, and before daiSettings and positionProvider, which
        // it does not use.
        initialize();

        positionProvider = new AdPositionProvider(player);
        this.daiSettings = daiSettings;
        registerListeners();
        this.hierarchyListener = hierarchyListener;
        // The hierarchy listener is attached last and is released, then dropped, by release.
        adContainer.setOnHierarchyChangeListener(hierarchyListener);
    }

    /**
     * Builds the SDK objects in dependency order: the display container gets its video player, ad
     * container and overlays before the loader is created from it.
     */
    public void initialize() {
        ImaSdkSettings settings = ImaSdkFactory.getInstance().createImaSdkSettings();

        settings.setPlayerType("DAISamplePlayer");

        streamDisplayContainer = sdkFactory.createStreamDisplayContainer();
        streamDisplayContainer.setVideoStreamPlayer(videoStreamPlayer);
        streamDisplayContainer.setAdContainer(adContainer);

        // A null overlay list is allowed and simply registers no overlays.
        if (overlayViews != null) {
            for (View view : overlayViews) {
                streamDisplayContainer.registerVideoControlsOverlay(view);
            }
        }

        adsLoader = sdkFactory.createAdsLoader(context, settings, streamDisplayContainer);
    }

    /**
     * Clears both parts of the seek redirect state together; -1 is the no-pending value that
     * onSeeked and onAdBreakEnd test for.
     */
    public void resetSeekState() {
        pendingSeekTime = -1;
        breakListener = null;
    }

    /**
     * Flags are set first so the core sees itself and its ads as released, then the loader is told
     * content is complete before its listeners are removed, followed by the stream manager, the
     * event subscriptions and the hierarchy listener. Fields are nulled after use, so a second
     * call skips those blocks, though unregisterListeners runs again.
     */
    public void release() {
        inAdBreak = false;

        resetSeekState();

        ((CoreContext)player).setReleased(true);
        ((CoreEventSink)((CoreContext)player).eventSink).setAdsReleased(true);
        if (adsLoader != null) {
            adsLoader.contentComplete();
            adsLoader.removeAdErrorListener(this);
            adsLoader.removeAdsLoadedListener(this);
            adsLoader = null;
        }
        if (streamManager != null) {
            streamManager.destroy();
            streamManager = null;
        }
        unregisterListeners();
        if (hierarchyListener != null) {
            hierarchyListener.release();
            hierarchyListener = null;
        }
    }

    /**
     * Must stay symmetric with unregisterListeners: each subscription added here is removed there
     * with the same dispatcher and event type.
     */
    public void registerListeners() {
        ((EventRegistry) seekEvents).addListener(ProviderEventType.SEEKED, this);
        ((EventRegistry) adBreakEvents).addListener(AdEventType.AD_BREAK_END, this);
        ((EventRegistry) playlistEvents).addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        ((EventRegistry) firstFrameEvents).addListener(PlayerEventType.FIRST_FRAME, this);
    }

    public void unregisterListeners() {
        ((EventRegistry) seekEvents).removeListener(ProviderEventType.SEEKED, this);
        ((EventRegistry) adBreakEvents).removeListener(AdEventType.AD_BREAK_END, this);
        ((EventRegistry) playlistEvents).removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        ((EventRegistry) firstFrameEvents).removeListener(PlayerEventType.FIRST_FRAME, this);
    }

    @Override
    public void onAdBreakEnd(AdBreakEndEvent event) {
        // Acts only when onSeeked stored a target; a stored target of 0 fails this test and waits
        // for the next reset. Example: a seek to 300 redirected to a cue at 120 leaves 300 here to
        // replay.
        if (pendingSeekTime > 0) {
            if (breakListener != null) {
                ((PlaybackAdBreakListener) breakListener).controller.adBreakPending = false;
            }

            // The pending state is cleared in both branches, so a suppressed resume is not retried
            // later.
            if (resumeSuppressed) {
                resetSeekState();
            } else {
                // The target is copied before resetSeekState sets it back to -1, and the reset
                // comes before the seek so the SEEKED it raises reaches onSeeked with no pending
                // target.
                long time = pendingSeekTime;
                resetSeekState();
                ((CoreContext)player).seek(time);
            }
        }
    }

    /**
     * Reports the error through AdPositionProvider, then reloads the item if a retry target is
     * set, and clears the break and seek state either way.
     */
    public void onAdError(AdErrorEvent errorEvent) {
        positionProvider.sendAdError(errorEvent);
        String.format("Error: %s\n", errorEvent.getError().getMessage());

        // Reload the playlist item with the plain stream URL
        if (retryTarget != null) {
            // streamUrl replaces the item's url in the item JSON and is also the load URL, whose
            // media type is inferred from its URI.
            String url = streamUrl;
            PlaybackController controller = ((PlaybackRetryHandler) retryTarget).controller;
            String itemJson;
            try {
                PlaylistItem item = PlaylistItem.parseJson(controller.playlistItemJson);
                item.url = url;
                itemJson = item.toJson().toString();
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure is logged and the load still goes ahead with an empty item
                // string.
                itemJson = "";
            }
            boolean autostart = controller.autostart;
            String tracksJson = R$string.toJsonString(controller.tracks);
            // Playback keeps its place: positionMs is turned into seconds, e.g. 45000 becomes
            // 45.0, and autostart, tracks, config and options are carried over from the
            // controller.
            controller.load(((PlayerBase) controller).playerId, url, R$string.inferMediaType(Uri.parse(url)),
                    itemJson, tracksJson, autostart, controller.positionMs / 1000.0F, controller.getConfig(),
                    controller.options);
            // A play requested before the reload is issued once and its flag cleared.
            if (controller.playPending) {
                controller.playPending = false;
                controller.play();
            }
            // Cleared so a later error does not reload the item again.
            retryTarget = null;
        }

        // Done whether or not a reload happened, so an error never leaves adBreakPending set.
        if (breakListener != null) {
            ((PlaybackAdBreakListener) breakListener).controller.adBreakPending = false;
        }

        resetSeekState();
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        // Content progress is read before dispatching so AdPositionProvider can place ad pods
        // against the content duration.
        VideoProgressUpdate adVideoProgress = streamDisplayContainer.getVideoStreamPlayer().getContentProgress();
        switch (adEvent.getType()) {
            case AD_BREAK_STARTED:
                inAdBreak = true;
                break;
            case AD_BREAK_ENDED:
                inAdBreak = false;
                break;
            default:
                break;
        }
        // streamManager is passed as the manager whose progress info drives ad time updates.
        positionProvider.onAdEvent(adEvent, adVideoProgress, streamManager);
        if (adEvent.getType() == AdEvent.AdEventType.CUEPOINTS_CHANGED) {
            // Cue points are first cleared to an empty list, so when the stream manager returns no
            // list the player ends up with none rather than stale ones.
            if (player != null) {
                ((CoreContext)player).setCuePoints(Collections.<Float>emptyList());
                List<Float> cuePoints = getFilteredCuePoints();
                if (cuePoints != null) {
                    ((CoreContext)player).setCuePoints(cuePoints);
                }
            }
        }
    }

    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
        // Listeners are attached before init so events raised during initialisation reach this
        // adapter.
        streamManager = event.getStreamManager();
        streamManager.addAdErrorListener(this);
        streamManager.addAdEventListener(this);

        streamManager.init();
    }

    /**
     * Ad blocking, switched on by onPlaylistItem for each new item, is switched off once that
     * item's first frame renders.
     */
    @Override
    public void onFirstFrame(FirstFrameEvent event) {
        ((CoreEventSink)((CoreContext)player).eventSink).setAdBlocking(false);
    }

    /**
     * Each new item starts with resumeSuppressed false, ad blocking on and no pending seek.
     */
    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        resumeSuppressed = false;
        ((CoreEventSink)((CoreContext)player).eventSink).setAdBlocking(true);
        resetSeekState();
    }

    /**
     * Redirects a seek that lands after an unplayed cue point to that cue's start and remembers
     * the requested position for onAdBreakEnd. Example: a seek to 300 whose previous cue starts at
     * 120 and is unplayed seeks to 120 and stores 300.
     */
    @Override
    public void onSeeked(SeekedEvent event) {
        long time = (long)event.position;
        // Returns while a target is pending, which also keeps the SEEKED raised by the redirect
        // itself from redirecting again, and returns before a stream manager exists.
        if (pendingSeekTime == event.position || pendingSeekTime != -1 || streamManager == null) {
            return;
        }
        CuePoint previousCuePointForStreamTime = streamManager.getPreviousCuePointForStreamTime((long)time);
        // A missing or already played previous cue lets the seek stand.
        if (previousCuePointForStreamTime != null && !previousCuePointForStreamTime.isPlayed()) {
            long cueTime = (long)previousCuePointForStreamTime.getStartTime();
            ((CoreContext)player).seek(cueTime);
            pendingSeekTime = (long)event.position;
        }
    }

    /**
     * Turns the stream manager's cue points into float start times, skipping any that start at 0,
     * e.g. starts 0, 120.5 and 600 give [120.5, 600]. Returns null when the manager gives no list,
     * which onAdEvent treats as no cue points.
     */
    private List<Float> getFilteredCuePoints() {
        List<CuePoint> rawCuePoints = streamManager.getCuePoints();

        if (rawCuePoints != null) {
            List<Float> returnVal = new ArrayList<>();
            for (int i = 0; i < rawCuePoints.size(); i++) {
                CuePoint cuePoint = rawCuePoints.get(i);
                if (cuePoint.getStartTime() != 0) {
                    returnVal.add(Double.valueOf(cuePoint.getStartTime()).floatValue());
                }
            }
            return returnVal;
        }
        return null;
    }

    /**
     * Empty marker type; onAdError casts retryTarget to PlaybackRetryHandler, so any value
     * assigned must be of that class.
     */
    public interface RetryHandler {}

    /**
     * Empty marker type; breakListener is cast to PlaybackAdBreakListener wherever it is read, so
     * any value assigned must be of that class.
     */
    public interface AdBreakListener {}

    /**
     * Empty marker type implemented by AdErrorCallback; the constructor stores it in callback.
     */
    public interface AdCallback {}
}
