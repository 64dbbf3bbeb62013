/*
 * Hands playback between the local player provider and a cast provider as Google Cast sessions
 * start and end. When a session starts, the session listener checks the casting license and stops
 * local playback. It then loads the current item into the cast provider at the current position,
 * switches the core to that provider and shows an overlay. When the session ends, returnToPlayer
 * reloads the item locally and removes the overlay. A remote media client callback maps receiver
 * player states to core playback states, and caption and playlist listeners keep a subtitle track
 * index and flags that are applied once per item.
 */
package com.longtailvideo.jwplayer.cast;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.mediarouter.media.MediaRouter;

import com.chelseafc.the5thstand.R;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.longtailvideo.jwplayer.R$string;
import com.longtailvideo.jwplayer.core.CoreContext;
import com.longtailvideo.jwplayer.core.CoreEventSink;
import com.longtailvideo.jwplayer.core.EventDispatcher;
import com.longtailvideo.jwplayer.core.PlayStateHandler;
import com.longtailvideo.jwplayer.core.PlayStateObserver;
import com.longtailvideo.jwplayer.core.PlaybackState;
import com.longtailvideo.jwplayer.core.PlayerConfig2;
import com.longtailvideo.jwplayer.core.PlayerCore;
import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.core.ScriptEvaluator;
import com.longtailvideo.jwplayer.core.events.registry.EventRegistry;
import com.longtailvideo.jwplayer.core.events.registry.EventRegistryImpl;
import com.longtailvideo.jwplayer.core.events.type.CaptionsEventType;
import com.longtailvideo.jwplayer.core.events.type.PlaylistEventType;
import com.longtailvideo.jwplayer.core.playback.PlayerBase;
import com.longtailvideo.jwplayer.core.playback.ProviderType;
import com.longtailvideo.jwplayer.events.CaptionsChangedEvent;
import com.longtailvideo.jwplayer.events.CaptionsListEvent;
import com.longtailvideo.jwplayer.events.PlaylistItemEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents$OnCaptionsChangedListener;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents$OnCaptionsListListener;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents$OnPlaylistItemListener;
import com.longtailvideo.jwplayer.license.LicenseInfo;
import com.longtailvideo.jwplayer.license.validation.LicenseValidator;
import com.longtailvideo.jwplayer.license.validation.LicensedFeature;
import com.longtailvideo.jwplayer.media.captions.Caption;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;
import com.longtailvideo.jwplayer.utils.Analytics;
import com.longtailvideo.jwplayer.utils.AnalyticsTracker;
import com.longtailvideo.jwplayer.utils.WebBridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class CastController implements VideoPlayerEvents$OnCaptionsChangedListener, VideoPlayerEvents$OnCaptionsListListener, VideoPlayerEvents$OnPlaylistItemListener {
    /**
     * Not set by the constructor and cast to CoreContext at each use, so it must be assigned
     * before any callback or method here runs.
     */
    public PlayerCore controller;
    public final Context context;
    public final PlayerConfig2 playlistModel;
    public final ViewGroup container;
    public final WebBridge providerRegistry;
    public final Analytics analyticsTracker;
    public final PlayerBase castProvider;
    public final CastContext castContext;
    public final MediaRouter mediaRouter;
    public final PlayStateObserver uiController;
    /**
     * Copied from the dispatcher when a session starts; cleared by returnToPlayer when it resumes
     * local playback.
     */
    public boolean adPlaying;
    /**
     * Local provider to hand back to; filled lazily on route selection and replaced by the active
     * provider when a session starts.
     */
    public PlayerBase playerProvider;
    /**
     * Built on the first show and reused on every later show, so its label keeps the route name
     * from that first build.
     */
    public ViewGroup castOverlay;
    /**
     * Last receiver player state seen; starts at 0, and only a status whose player state differs
     * from it is acted on.
     */
    public int lastMediaState;
    public String routeName;
    public WebView webView;
    
    /**
     * Subtitle index taken from caption events or from the web player, pushed to the cast provider
     * once per item.
     */
    public int subtitlesTrack = 0;
    /**
     * Set once a caption list arrives for the current item; returnToPlayer uses it to turn
     * captions back on locally.
     */
    public boolean captionsLoaded = false;
    /**
     * Guards the one-time subtitle push; cleared on each new playlist item.
     */
    public boolean subtitlesApplied = false;
    /**
     * Keeps the web player from being asked for the current caption more than once per item.
     */
    public boolean captionsRequested = false;
    /**
     * Registered on the remote media client only after a successful handover, and unregistered
     * when the session is ending.
     */
    public final RemoteMediaClient.Callback mediaCallback = new RemoteMediaClient.Callback() {
        @Override
        public final void onStatusUpdated() {
            // Ignores updates that arrive when there is no current cast session with a remote
            // media client.
            CastSession castSession = CastController.this.castContext.getSessionManager().getCurrentCastSession();
            if (castSession == null || castSession.getRemoteMediaClient() == null) {
               return;
            }
            MediaStatus mediaStatus = castSession.getRemoteMediaClient().getMediaStatus();
            if (mediaStatus != null) {
               CastController self = CastController.this;
               // Repeated statuses with the same player state do nothing at all, including the
               // active/inactive and UI notifications below.
               if (self.lastMediaState != mediaStatus.getPlayerState()) {
                  self.lastMediaState = mediaStatus.getPlayerState();
                  if (self.lastMediaState == MediaStatus.PLAYER_STATE_PAUSED) {
                     ((CoreContext) self.controller).onPlaybackStateChanged(self.castProvider.getProviderId(), PlaybackState.PAUSED);
                  } else if (self.lastMediaState == MediaStatus.PLAYER_STATE_PLAYING) {
                     ((CoreContext) self.controller).onPlaybackStateChanged(self.castProvider.getProviderId(), PlaybackState.PLAYING);
                     // The first switch to PLAYING after a new item applies the stored subtitle
                     // index; later PLAYING transitions skip it until onPlaylistItem clears the
                     // flag.
                     if (!self.subtitlesApplied) {
                        self.castProvider.setSubtitlesTrack(self.subtitlesTrack);
                        self.subtitlesApplied = true;
                     }
                  } else if (self.lastMediaState == MediaStatus.PLAYER_STATE_BUFFERING) {
                     ((CoreContext) self.controller).onPlaybackStateChanged(self.castProvider.getProviderId(), PlaybackState.BUFFERING);
                  } else if (self.lastMediaState == MediaStatus.PLAYER_STATE_IDLE) {
                     // Idle with any other reason, or finished while the local state is not
                     // PLAYING, reports no state change.
                     int idleReason = mediaStatus.getIdleReason();
                     CoreContext core = (CoreContext) self.controller;
                     PlayerState playerState = core.stateModel.playerState;
                     // The receiver finished the item while the local player still plays
                     if (idleReason == MediaStatus.IDLE_REASON_FINISHED && playerState == PlayerState.PLAYING) {
                        // COMPLETE is reported with the id of the cast provider looked up in the
                        // provider map, not the castProvider field.
                        PlayerBase provider = core.providerManager.providers.get(ProviderType.CAST_PROVIDER);
                        ((CoreContext) self.controller).onPlaybackStateChanged(provider.getProviderId(), PlaybackState.COMPLETE);
                     }
                  }

                  // Buffering counts as active for the core, but only PLAYING counts as started
                  // for the UI controller below.
                  if (mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING || mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_BUFFERING) {
                     ((CoreContext) self.controller).onPlaybackActive();
                  } else {
                     ((CoreContext) self.controller).onPlaybackInactive();
                  }

                  if (mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING) {
                      ((PlayStateHandler) self.uiController).onPlaybackStarted();
                  } else {
                     ((PlayStateHandler) self.uiController).onPlaybackStopped();
                  }
               }
            }
        }
    };
    public final MediaRouter.Callback routeCallback = new MediaRouter.Callback() {
        @Override
        public final void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo info) {
            // Stored for the overlay label; if the overlay was built earlier, the label keeps the
            // older name.
            CastController.this.routeName = info.getName();
            // Filled only when nothing was stored, so a provider saved by an earlier session start
            // is kept.
            if (CastController.this.playerProvider == null) {
                CastController.this.playerProvider = ((CoreContext) CastController.this.controller).providerManager.providers.get(ProviderType.PLAYER_PROVIDER);
            }
            PlayerBase castPlayer = ((CoreContext) CastController.this.controller).providerManager.providers.get(ProviderType.CAST_PROVIDER);
            // The cast provider takes over the local provider's id, and the id is written only
            // when the two differ.
            if (!TextUtils.equals(castPlayer.getProviderId(), CastController.this.playerProvider.getProviderId())) {
                castPlayer.setProviderId(CastController.this.playerProvider.getProviderId());
            }
        }

        @Override
        public final void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo info, int reason) {
            // Ends the session with casting stopped, which leads the framework to onSessionEnded
            // and so to returnToPlayer.
            CastController.this.castContext.getSessionManager().endCurrentSession(true);
        }
    };
    public final SessionManagerListener<CastSession> sessionListener = new SessionManagerListener<CastSession>() {
        @Override
        public final void onSessionStarting(CastSession session) {
            LicenseInfo licenseInfo = ((CoreContext) CastController.this.controller).licenseManager.licenseInfo;
            // Without the casting edition the session is ended at once and local playback is left
            // untouched.
            if (!LicenseValidator.validateEdition(CastController.this.context, LicensedFeature.CASTING, licenseInfo.edition)) {
               CastController.this.castContext.getSessionManager().endCurrentSession(true);
            } else {
                CastController self = CastController.this;
                PlayerState playerState = ((EventDispatcher) self.playlistModel).playerState;
                // Local playback is stopped only while it is playing or buffering; paused or idle
                // playback is left as it is.
                if (playerState == PlayerState.PLAYING || playerState == PlayerState.BUFFERING) {
                   self.playerProvider.stop();
                }

                CastController current = CastController.this;
                boolean adPlaying = ((EventDispatcher) current.playlistModel).adPlaying;
                current.adPlaying = adPlaying;
                // A running ad is skipped through the web player instead of being carried to the
                // receiver.
                if (adPlaying) {
                   ((ScriptEvaluator) ((CoreEventSink) ((CoreContext) CastController.this.controller).eventHandler).scriptEvaluator).evaluate("skipAd();");
                }

            }
        }

        @Override
        public final void onSessionStarted(CastSession session, String sessionId) {
            AnalyticsTracker tracker = (AnalyticsTracker) CastController.this.analyticsTracker;
            // A missing or false "sc" entry both count as not yet enabled; after the first session
            // start the entry stays true.
            if (tracker.enabledEvents.get("sc") == null || !tracker.enabledEvents.get("sc")) {
               HashMap params = new HashMap();
               params.put("cd", "0");
               if (!TextUtils.isEmpty(tracker.sessionId)) {
                  params.put("id", tracker.sessionId);
               }

               tracker.enabledEvents.put("sc", true);
            }

            ProviderType activeType = ((CoreContext) CastController.this.controller).providerManager.activeType;
            // The handover runs only while the local player is active; if casting is already
            // active nothing more happens here.
            if (activeType == ProviderType.PLAYER_PROVIDER) {
               PlayerBase provider = ((CoreContext) CastController.this.controller).getProvider(activeType);
               if (provider != null) {
                  CastController self = CastController.this;

                  try {
                     self.playerProvider = provider;
                     // With a playlist source configured the index is -1, so the per-item caption
                     // check below is skipped.
                     int index = ((CoreContext) self.controller).playerConfig.playlistSource != null ? -1 : ((EventDispatcher) self.playlistModel).playlistIndex;
                     // Loads the local provider's current media into the cast provider at the
                     // dispatcher's position before the core switches to it.
                     self.loadItem(provider, self.castProvider);
                     if (index >= 0) {
                        List playlist = ((EventDispatcher) self.playlistModel).playlist;
                        PlaylistItem item = playlist != null ? (PlaylistItem) playlist.get(index) : null;
                        self.updateCaptionsForItem(item);
                     }

                     ((CoreContext) self.controller).switchProvider(ProviderType.CAST_PROVIDER);
                     // Tells the web side that system captions are in use while casting;
                     // returnToPlayer sends false.
                     self.providerRegistry.sendSystemCaptions(true);
                     self.setCastOverlayVisible(true);
                     // The status callback is registered last, after the provider switch and
                     // overlay are in place.
                     session.getRemoteMediaClient().registerCallback(self.mediaCallback);
                  } catch (Throwable e) {
                     Toast.makeText(self.context, R.string.casting_not_supported, Toast.LENGTH_SHORT).show();
                     self.castContext.getSessionManager().endCurrentSession(true);
                  }

               }
            }
         }

        @Override
        public final void onSessionEnding(CastSession session) {
            RemoteMediaClient client = session.getRemoteMediaClient();
            if (client != null) {
               // Without a remote client there is nothing to unregister and the callback is left
               // alone.
               client.unregisterCallback(CastController.this.mediaCallback);
            }
        }

        @Override
        public final void onSessionEnded(CastSession session, int error) {
            CastController.this.returnToPlayer();
        }

        // Resume, resume-failure, suspend and start-failure events change nothing here.
        @Override
        public final void onSessionResuming(CastSession session, String sessionId) {
        }

        @Override
        public final void onSessionResumed(CastSession session, boolean stub) {
        }

        @Override
        public final void onSessionResumeFailed(CastSession session, int statusCode) {
        }

        @Override
        public final void onSessionSuspended(CastSession session, int error) {
        }

        @Override
        public final void onSessionStartFailed(CastSession session, int statusCode) {
        }
    };

    /**
     * Registers this object for caption changed, caption list and playlist item events; the cast
     * context and media router are the shared instances for the context.
     */
    public CastController(Context context, PlayerConfig2 playlistModel, ViewGroup container, WebBridge providerRegistry, PlayerBase castProvider, Analytics analyticsTracker, EventRegistry<CaptionsEventType> captionsEvents, EventRegistry<PlaylistEventType> playlistEvents, WebView webView, PlayStateObserver uiController) {
        this.context = context;
        this.playlistModel = playlistModel;
        this.container = container;
        this.providerRegistry = providerRegistry;
        this.analyticsTracker = analyticsTracker;
        this.castProvider = castProvider;
        this.castContext = CastContext.getSharedInstance(context);
        this.mediaRouter = MediaRouter.getInstance(context);
        CaptionsEventType captionsEventType = CaptionsEventType.CAPTIONS_CHANGED;
        EventRegistryImpl captionsRegistry = (EventRegistryImpl) captionsEvents;
        captionsRegistry.addListener(captionsEventType, this);
        captionsEventType = CaptionsEventType.CAPTIONS_LIST;
        captionsRegistry.addListener(captionsEventType, this);
        PlaylistEventType playlistEventType = PlaylistEventType.PLAYLIST_ITEM;
        ((EventRegistryImpl) playlistEvents).addListener(playlistEventType, this);
        this.webView = webView;
        this.uiController = uiController;
    }

    /**
     * Turns captions off in the core when the item has no track accepted by CastUtils.isVttTrack,
     * for example an item with no tracks at all; one accepted track leaves availability as it is,
     * and a null item does nothing.
     */
    public final void updateCaptionsForItem(PlaylistItem item) {
        if (item == null) {
            return;
        }

        boolean useStream = true;
        Iterator iterator = item.getTracks().iterator();

        while(iterator.hasNext()) {
            if (CastUtils.isVttTrack(((Caption) iterator.next()).file)) {
                useStream = false;
                break;
            }
        }

        if (useStream) {
            ((CoreContext) this.controller).setCaptionsAvailable(false);
        }

    }

    @Override
    public final void onCaptionsChanged(CaptionsChangedEvent event) {
        // Only the index is stored; it is applied on the next first switch to PLAYING for the
        // current item.
        this.subtitlesTrack = event.currentTrack;
    }

    @Override
    public final void onCaptionsList(CaptionsListEvent event) {
        // The web player is asked for the current caption index at most once per item;
        // onPlaylistItem resets the request flag.
        if (!this.captionsRequested) {
            this.captionsRequested = true;
            this.webView.evaluateJavascript("playerInstance.getCurrentCaptions()", new ValueCallback<String>() {
                @Override
                public final void onReceiveValue(String value) {
                    // The answer arrives later as the string result of the script and is parsed as
                    // a decimal integer.
                    CastController.this.subtitlesTrack = Integer.parseInt(value);
                }
            });
        }

        this.captionsLoaded = true;
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        ((CoreContext) this.controller).onPlaylistItemChanged();
        // A new item needs its subtitle index pushed again once the receiver starts playing it.
        this.subtitlesApplied = false;
        // The VTT check only matters while casting; the local player keeps its own caption
        // availability.
        if (((CoreContext) this.controller).providerManager.activeType == ProviderType.CAST_PROVIDER) {
            this.updateCaptionsForItem(event.playlistItem);
        }

        // Clearing both flags lets the next caption list ask the web player again and mark
        // captions loaded for the new item.
        this.captionsRequested = false;
        this.captionsLoaded = false;
    }

    /**
     * Loads the media of from into to with the same provider id, URL, source name and a copy of
     * the params, starting at the dispatcher's position.
     */
    public final void loadItem(PlayerBase from, PlayerBase to) {
        ((PlayStateHandler) this.uiController).onPlaybackStopped();
        float resumePos = (float) ((EventDispatcher) this.playlistModel).position;
        to.load(from.getProviderId(), from.mediaUrl, R$string.inferContentType(from.contentType), from.sourceName, R$string.copyParams(from.params), false, resumePos, false, 1.0F);
        // When the dispatcher reports PLAYING, the core's event handler pauses after the load.
        if (((EventDispatcher) this.playlistModel).playerState == PlayerState.PLAYING) {
            ((CoreEventSink) ((CoreContext) this.controller).eventHandler).pause(false);
        }

    }

    /**
     * Restores the local player and reloads the item from the cast provider; nothing happens when
     * the local provider is already active, so repeated calls only act once.
     */
    public final void returnToPlayer() {
        ProviderType activeType = ((CoreContext) this.controller).providerManager.activeType;
        ProviderType playerType = ProviderType.PLAYER_PROVIDER;
        if (activeType != playerType) {
            this.setCastOverlayVisible(false);
            ((CoreContext) this.controller).switchProvider(playerType);
            PlayerBase provider = ((CoreContext) this.controller).providerManager.providers.get(playerType);
            ((CoreContext) this.controller).applyConfig(((CoreContext) this.controller).playerConfig, true);
            // Read before loadItem, which pauses when the state is PLAYING, so the state before
            // the handback decides whether to resume.
            boolean wasPlaying = ((EventDispatcher) this.playlistModel).playerState == PlayerState.PLAYING;
            this.loadItem(this.castProvider, provider);
            if (wasPlaying) {
               this.adPlaying = false;
               ((CoreContext) this.controller).resumePlayback();
            }
            // Captions come back locally only if a caption list arrived for the current item.
            if (this.captionsLoaded) {
               ((CoreContext) this.controller).setCaptionsAvailable(true);
            }

            this.providerRegistry.sendSystemCaptions(false);
        }

    }

    /**
     * Shows or hides the overlay in the container; true builds it on first use, false only removes
     * it.
     */
    public final void setCastOverlayVisible(boolean visible) {
        if (visible) {
            if (this.castOverlay == null) {
                Context context = this.context;
                // Height is read once, at first build, and sets both the label margin and whether
                // the label is added.
                int height = this.container.getHeight();
                String routeName = this.routeName;
                RelativeLayout layout = new RelativeLayout(context);
                layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                String castingText = context.getString(R.string.casting_to, routeName);
                TextView label = new TextView(context);
                label.setTextColor(Color.WHITE);
                label.setText(castingText);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.ALIGN_TOP);
                // The label sits a seventh of the container height from the top; for example, a
                // 700 px container gives a 100 px top margin.
                params.setMargins(0, height / 7, 0, 0);
                label.setLayoutParams(params);
                // The label is only shown when the container is tall enough
                if (height > 100) {
                    layout.addView(label);
                }
                this.castOverlay = layout;
            }

            this.container.addView(this.castOverlay);
        } else {
            // Hiding removes the overlay but keeps the object, so the next show reuses the same
            // layout and label text.
            this.container.removeView(this.castOverlay);
        }

    }
}
