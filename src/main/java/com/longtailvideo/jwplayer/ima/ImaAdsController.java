/*
 * Drives one IMA ad session per call to loadAds, tying the SDK's loader and manager to the player
 * core and web player. loadAds tears down the previous manager and loader, builds a fresh
 * AdPlayerAdapter, EventReporter and AdsRequest, then requests ads. startAds and
 * onAdsManagerLoaded meet through initPending and managerLoaded, so the manager's init is called
 * after both have happened in either order, unless initDisabled blocks the pending case. SDK ad
 * events and errors decide when content pauses, when playAdBreak reloads or pauses the content
 * media, and when content resumes. playAdBreak, onAdsManagerLoaded and both SDK listeners
 * dereference adSchedule, so it must be set before they run.
 */
package com.longtailvideo.jwplayer.ima;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.longtailvideo.jwplayer.R$string;
import com.longtailvideo.jwplayer.analytics.TtffTracker;
import com.longtailvideo.jwplayer.core.CoreConfig;
import com.longtailvideo.jwplayer.core.CoreConfigImpl;
import com.longtailvideo.jwplayer.core.CoreContext;
import com.longtailvideo.jwplayer.core.EventNames;
import com.longtailvideo.jwplayer.core.PlaybackState;
import com.longtailvideo.jwplayer.core.PlayerCore;
import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.core.WebPlayer;
import com.longtailvideo.jwplayer.core.WebPlayerImpl;
import com.longtailvideo.jwplayer.core.events.dispatchers.BaseEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.EventDispatcher;
import com.longtailvideo.jwplayer.core.events.types.AdEventType;
import com.longtailvideo.jwplayer.core.events.types.ConfigEventType;
import com.longtailvideo.jwplayer.core.events.types.PlayerEventType;
import com.longtailvideo.jwplayer.core.events.types.PlaylistEventType;
import com.longtailvideo.jwplayer.core.playback.PlayerBase;
import com.longtailvideo.jwplayer.core.playback.ProviderSwitcher;
import com.longtailvideo.jwplayer.events.FirstFrameEvent;
import com.longtailvideo.jwplayer.events.PlaylistItemEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents$OnFirstFrameListener;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents$OnPlaylistItemListener;
import com.longtailvideo.jwplayer.media.ads.AdPosition;
import com.longtailvideo.jwplayer.player.ContentPlayer;
import com.longtailvideo.jwplayer.player.ExoPlaybackAdapter;
import com.longtailvideo.jwplayer.player.PlaybackEngine;
import com.longtailvideo.jwplayer.player.PlayerImpl;

import java.util.List;
import java.util.Map;

public class ImaAdsController implements AdsLoader.AdsLoadedListener, VideoPlayerEvents$OnFirstFrameListener,
        VideoPlayerEvents$OnPlaylistItemListener {

    public final Context context;
    public final ImaSdkFactory sdkFactory;
    public final ImaSdkSettings sdkSettings;
    public final ViewGroup adContainer;

    public final PlayerContentProgressProvider contentProgressProvider;
    public final AdRequestHandler containerListener;
    public final PlayerBase adsPlayer;
    public final ContentPlayer player;
    public final CoreConfig playerConfig;
    public final PlayerCore coreController;

    public final AdsListener listener;
    /**
     * Replaced on every loadAds; the old one gets contentComplete and loses this controller's
     * listeners first.
     */
    public AdsLoader adsLoader;
    public AdsManager adsManager;

    /**
     * Recreated on every loadAds and shared with the event reporter, the display container and the
     * progress provider.
     */
    public AdPlayerAdapter adState;
    public EventReporter eventReporter;
    public List<View> overlayViews;

    public String adTagUrl;
    /**
     * When true, each content pause request recomputes shouldPlayAd from the content position;
     * when false, shouldPlayAd is forced true.
     */
    public boolean offsetEnabled = true;
    /**
     * Checked by playAdBreak: false skips reloading the content media.
     */
    public boolean shouldPlayAd = true;

    public String adContentId;
    public AdPosition adPosition;

    /**
     * Position taken from the ads player when content pauses or after an error; playAdBreak
     * reloads from it after dividing by 1000.
     */
    public long contentPosition;
    public Map<String, String> adParams;
    /**
     * adsActive is set by startAds and cleared by loadAds, and adEventListener ignores every event
     * while it is false; initPending marks startAds arriving before the manager, and managerLoaded
     * marks the reverse.
     */
    public boolean adsActive, initPending, managerLoaded;
    public AdsRequest adsRequest;
    public AdPlaybackState adSchedule;

    /**
     * When true, a pending init is not run when the manager loads.
     */
    public boolean initDisabled = false;
    public final EventDispatcher<PlayerEventType> firstFrameDispatcher;
    public final EventDispatcher<AdEventType> configDispatcher;
    public final EventDispatcher<PlaylistEventType> playlistDispatcher;
    public final EventDispatcher<ConfigEventType> adsDispatcher;

    /**
     * Only stores collaborators and registers for playlist-item and first-frame events; no ads are
     * requested until loadAds.
     */
    public ImaAdsController(Context context, ImaSdkFactory sdkFactory, ImaSdkSettings sdkSettings,
                     PlayerContentProgressProvider contentProgressProvider, ViewGroup adContainer,
                     AdRequestHandler containerListener, PlayerBase adsPlayer, ContentPlayer player,
                     CoreConfig playerConfig, PlayerCore coreController,
                     EventDispatcher<PlayerEventType> firstFrameDispatcher,
                     EventDispatcher<AdEventType> configDispatcher,
                     EventDispatcher<PlaylistEventType> playlistDispatcher,
                     EventDispatcher<ConfigEventType> adsDispatcher, AdsListener listener,
                     List<View> overlayViews) {
        this.context = context;
        this.sdkSettings = sdkSettings;
        this.sdkFactory = sdkFactory;
        this.adContainer = adContainer;
        this.contentProgressProvider = contentProgressProvider;
        this.containerListener = containerListener;
        this.adsPlayer = adsPlayer;
        this.player = player;
        this.playerConfig = playerConfig;
        this.coreController = coreController;
        this.firstFrameDispatcher = firstFrameDispatcher;
        this.configDispatcher = configDispatcher;
        this.playlistDispatcher = playlistDispatcher;
        this.adsDispatcher = adsDispatcher;
        ((BaseEventDispatcher) playlistDispatcher).register(PlaylistEventType.PLAYLIST_ITEM, this);
        ((BaseEventDispatcher) firstFrameDispatcher).register(PlayerEventType.FIRST_FRAME, this);

        this.listener = listener;

        this.overlayViews = overlayViews;

        // Hierarchy changes in the ad container go to containerListener, which loadAds resets for
        // each new session.
        adContainer.setOnHierarchyChangeListener(containerListener);
    }

    /**
     * Runs once per loaded session, since adsActive blocks repeat calls until loadAds clears it.
     * Pauses the ads player, tells the web player about buffering, then inits the manager or
     * leaves init pending for onAdsManagerLoaded.
     */
    public final void startAds() {
        if (!adsActive) {
            adsActive = true;
            adsPlayer.pause();
            CoreContext core = (CoreContext) coreController;
            // The flag on the core keeps the buffering event from repeating while it stays set.
            if (!core.bufferingSent) {
                // Report a buffering state change to the web player once
                String script = "var oldState = playerInstance.getState();"
                        + "jwTriggerEvent('stateChange', '%s', 'states.BUFFERING');";
                ((WebPlayerImpl) core.webPlayer).jsEvaluator.evaluate(String.format(script, core.getPlayerId()));
                core.bufferingSent = true;
            }
            if (managerLoaded) {
                adsManager.init();
            } else {
                initPending = true;
            }
        }
    }

    // Whether an ad is currently playing
    public final boolean isAdPlaying() {
        return adState != null && adState.adActive;
    }

    /**
     * Starts playback on the core, then reloads the ads player's own media unless shouldPlayAd is
     * false or no media URL is known. If the engine already holds that URL it is only paused;
     * otherwise the media is loaded at contentPosition in seconds (45250 becomes 45.25) and
     * played. Either way the TTFF timer excludes the IMA span unless it has already reported.
     */
    public final void playAdBreak() {
        // A playAttempt event carrying the current provider id goes to the web player only when
        // the schedule is enabled.
        if (adSchedule.isEnabled()) {
            // We need to send an event for ads
            CoreContext core = (CoreContext) coreController;
            ProviderSwitcher switcher = core.providerSwitcher;
            String providerId = switcher.getProvider(switcher.current).getProviderId();
            WebPlayer eventTarget = core.eventHub.webPlayer;
            ((WebPlayerImpl) eventTarget).sendEvent(EventNames.get("playAttempt"), EventNames.get(providerId));
        }

        ((CoreContext) coreController).setStarted(true);
        ((CoreContext) coreController).startPlayback();
        adTagUrl = adsPlayer.mediaUrl;
        if (adTagUrl != null && shouldPlayAd) {
            PlayerImpl jwPlayer = (PlayerImpl) player;
            PlaybackEngine coreEngine = jwPlayer.engine;
            if (coreEngine != null && TextUtils.equals(jwPlayer.currentUrl, adTagUrl)) {
                ((ExoPlaybackAdapter) coreEngine).setPaused(true);
                if (listener != null) {
                    TtffTracker tracker = (TtffTracker) listener;
                    if (!tracker.reported) {
                        tracker.timer.exclude("ima-ttff-exclusion");
                    }
                }
            } else {
                float position = contentPosition / 1000f;
                boolean preload = adsPlayer.preload;
                // The playlist is flushed only for live media with the schedule disabled.
                boolean flushPlaylist = adsPlayer.live && !adSchedule.isEnabled();
                String mediaId = adsPlayer.getProviderId();
                String contentType = R$string.inferContentType(adsPlayer.mediaType);
                String customData = R$string.buildCustomParams(adParams);
                String title = adsPlayer.title;
                adsPlayer.load(mediaId, adTagUrl, contentType, title, customData, flushPlaylist, position, preload, 1f);
                adsPlayer.play();
                if (listener != null) {
                    TtffTracker tracker = (TtffTracker) listener;
                    if (!tracker.reported) {
                        tracker.timer.exclude("ima-ttff-exclusion");
                    }
                }
            }
        }
    }

    /**
     * Turns ad blocking back on in the web player when ads are enabled; the content pause case
     * turns it off.
     */
    public final void resumeContent() {
        if (((CoreConfigImpl) playerConfig).adsEnabled) {
            ((WebPlayerImpl) ((CoreContext) coreController).webPlayer).setAdBlocking(true);
        }
    }

    /**
     * Only a PlaylistAdScheduler can report an active break; any other schedule gives false.
     */
    public final boolean isAdBreakActive() {
        return adSchedule instanceof PlaylistAdScheduler && ((PlaylistAdScheduler) adSchedule).isNextAdDue();
    }

    /**
     * Wires both listeners to the new manager and hands its cue points to the schedule. If
     * startAds already ran, init happens now unless initDisabled is set; otherwise managerLoaded
     * lets startAds run init later.
     */
    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
        adsManager = event.getAdsManager();
        adsManager.addAdErrorListener(adErrorListener);
        adsManager.addAdEventListener(adEventListener);

        adSchedule.setCuePoints(adsManager.getAdCuePoints());
        if (initPending && !initDisabled) {
            adsManager.init();
        } else {
            managerLoaded = true;
        }
    }

    /**
     * The first content frame clears the web player's ready flag, and a new playlist item sets it
     * again.
     */
    @Override
    public void onFirstFrame(FirstFrameEvent event) {
        ((WebPlayerImpl) ((CoreContext) coreController).webPlayer).setReady(false);
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        ((WebPlayerImpl) ((CoreContext) coreController).webPlayer).setReady(true);
    }

    /**
     * Reports the error and marks the current ad failed. With no more ads the schedule just
     * advances and content is left alone; otherwise ad blocking returns and content is restarted
     * according to the player state.
     */
    public final AdErrorEvent.AdErrorListener adErrorListener = new AdErrorEvent.AdErrorListener() {
        @Override
        public final void onAdError(AdErrorEvent event) {
            eventReporter.reportError(event);

            adSchedule.markFailed();
            if (!adSchedule.hasMoreAds()) {
                adSchedule.advance();
                return;
            }
            Log.e("i", "Ad Error: " + event.getError().getMessage());
            resumeContent();
            PlayerImpl jwPlayer = ((PlayerImpl) player);
            PlaybackEngine engine = jwPlayer.engine;
            CoreContext core = (CoreContext) coreController;
            PlayerState state = core.stateHolder.state;
            // A completed player is left as it is.
            if (state != PlayerState.COMPLETE) {
                // While buffering or playing, the ads player's position and params are captured so
                // playAdBreak can reload from there; without a media URL, playback is reset
                // instead.
                if (state == PlayerState.BUFFERING || state == PlayerState.PLAYING) {
                    String mediaUrl = adsPlayer.mediaUrl;
                    if (mediaUrl != null) {
                        adTagUrl = mediaUrl;
                        contentPosition = adsPlayer.getPosition();
                        adParams = adsPlayer.params;
                        if (adSchedule.hasMoreAds()) {
                            playAdBreak();
                        }
                    } else {
                        core.resetPlayback();
                    }
                } else if (engine != null && TextUtils.equals(jwPlayer.currentUrl, adsPlayer.mediaUrl)) {
                    ExoPlaybackAdapter adapter = (ExoPlaybackAdapter) engine;
                    if (adapter.getPositionMs() > 0L) {
                        adapter.setPaused(true);
                    } else {
                        adsActive = true;
                    }
                }
            }
        }
    };

    /**
     * Handles SDK ad events only while adsActive is set; each one is reported first with the
     * current position and content id.
     */
    public final AdEvent.AdEventListener adEventListener = new AdEvent.AdEventListener() {
        @Override
        public final void onAdEvent(AdEvent event) {
            AdEvent.AdEventType type = event.getType();
            if (!adsActive) {
                return;
            }
            eventReporter.reportEvent(event, adPosition, adContentId);
            switch (type) {
                // The manager starts as soon as its ads are loaded.
                case LOADED:
                    adsManager.start();
                    break;
                case CONTENT_PAUSE_REQUESTED:
                    if (offsetEnabled) {
                        adTagUrl = adsPlayer.mediaUrl;
                        contentPosition = adsPlayer.getPosition();
                        adParams = adsPlayer.params;
                        long duration = adsPlayer.getDuration();
                        // Skips the content reload only when the duration is known, the position
                        // is within the last second, the media is not live and no ads remain. With
                        // duration 60000 and position 59500, 59500 >= 59000 holds, so shouldPlayAd
                        // is false.
                        shouldPlayAd = !(duration >= 0) || !(contentPosition >= duration - 1000) || adsPlayer.live || adSchedule.hasMoreAds();
                    } else {
                        shouldPlayAd = true;
                    }
                    ((PlayerImpl) player).setPlayingAd(true);
                    // Ad blocking is lifted for the break only when ads are enabled; resumeContent
                    // sets it again.
                    if (((CoreConfigImpl) playerConfig).adsEnabled) {
                        ((WebPlayerImpl) ((CoreContext) coreController).webPlayer).setAdBlocking(false);
                    }
                    break;
                // Inside an active playlist break nothing is resumed, so the next ad can follow.
                // Otherwise content resumes, first reloading through playAdBreak when more ads
                // remain.
                case CONTENT_RESUME_REQUESTED:
                    boolean isAdBreakActive = isAdBreakActive();
                    if (adSchedule.hasMoreAds() && !isAdBreakActive) {
                        playAdBreak();
                    }
                    if (!isAdBreakActive) {
                        resumeContent();
                    }
                    break;
                // The manager is destroyed and cleared so loadAds finds none to tear down. The
                // schedule then moves on, and either playAdBreak runs or the core is marked
                // complete for the ads player's provider.
                case ALL_ADS_COMPLETED:
                    if (adsManager != null) {
                        adsManager.destroy();
                        adsManager = null;
                    }
                    adSchedule.advance();
                    if (adSchedule.isComplete() || !adSchedule.hasPendingAd()) {
                        playAdBreak();
                    } else {
                        ((CoreContext) coreController).setState(adsPlayer.getProviderId(), PlaybackState.COMPLETE);
                    }
                    break;
                // Resuming after an ad pause restarts playback through the adapter.
                case RESUMED:
                    adState.startPlayback();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Ends any running session before building a new one. Listeners come off the old manager
     * before it is destroyed, and contentPosition resets to 0 unless a playlist break is in
     * progress, so a request made mid-break keeps the resume point.
     */
    public final void loadAds(String adTag, AdPosition adPosition, String contentId, Map<String, String> extraParams) {
        containerListener.reset();
        adsActive = false;
        initPending = false;
        managerLoaded = false;
        if (adsManager != null) {
            adsManager.removeAdErrorListener(adErrorListener);
            adsManager.removeAdEventListener(adEventListener);
            adsManager.destroy();
            adsManager = null;
        }
        if (!isAdBreakActive()) {
            contentPosition = 0L;
        }

        // Tells the outgoing loader that its content is done before the loader is dropped.
        if (adsLoader != null) {
            adsLoader.contentComplete();
        }

        if (adState != null) {
            adState.reset();
            adState = null;
        }
        adState = new AdPlayerAdapter(player, coreController);

        eventReporter = new EventReporter(adTag, coreController, configDispatcher, adsDispatcher, adState, adPosition);
        this.adPosition = adPosition;
        this.adContentId = contentId;

        AdDisplayContainer displayContainer = ImaSdkFactory.createAdDisplayContainer(adContainer, adState);
        if (overlayViews != null) {
            for (View view : overlayViews) {
                displayContainer.registerVideoControlsOverlay(view);
            }
        }
        adsRequest = sdkFactory.createAdsRequest();
        adsRequest.setAdTagUrl(adTag);
        // Progress reads pause while this session's adapter reports an ad as active.
        contentProgressProvider.adPlayback = adState;
        adsRequest.setContentProgressProvider(contentProgressProvider);

        AdsRequest ext = adsRequest;
        // Extra params go into cust_params, with each key and value joined by %3D and pairs
        // separated by %26.
        if (ext != null && extraParams != null && !extraParams.isEmpty()) {
            String adUrl = ext.getAdTagUrl();
            // Without cust_params, one is appended and the trailing %26 is cut: {a=1, b=2} gives
            // "&cust_params=a%3D1%26b%3D2".
            if (!adUrl.contains("cust_params=")) {
                StringBuilder sb = new StringBuilder("&");
                sb.append("cust_params=");
                for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                    sb.append(entry.getKey()).append("%3D").append(entry.getValue()).append("%26");
                }
                sb.delete(sb.length() - 3, sb.length());
                ext.setAdTagUrl(adUrl + sb.toString());
            } else {
                // 12 is the length of "cust_params=". Each pair is inserted at the start of the
                // value, so later entries land before earlier ones, and "x%3D9" with {a=1} becomes
                // "a%3D1%26x%3D9".
                int begin = adUrl.indexOf("cust_params=") + 12;
                StringBuilder sb = new StringBuilder(adUrl);
                for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                    sb.insert(begin, entry.getKey() + "%3D" + entry.getValue() + "%26");
                }
                ext.setAdTagUrl(sb.toString());
            }
        }

        // The old loader loses this controller's listeners so its late callbacks cannot reach the
        // new session.
        if (adsLoader != null) {
            adsLoader.removeAdErrorListener(adErrorListener);
            adsLoader.removeAdsLoadedListener(this);
            adsLoader = null;
        }
        adsLoader = sdkFactory.createAdsLoader(context, sdkSettings, displayContainer);
        adsLoader.addAdErrorListener(adErrorListener);
        adsLoader.addAdsLoadedListener(this);

        // The request takes its muted flag from the core config's mute setting.
        boolean muted = ((CoreContext) coreController).config.getMute();
        adsRequest.setAdWillPlayMuted(muted);

        adsLoader.requestAds(adsRequest);
    }
}
