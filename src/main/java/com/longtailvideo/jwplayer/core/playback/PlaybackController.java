/*
 * Connects an ExoPlayer-backed video player to the player model and its web-view bridge. Calls
 * such as load, play, seek and track selection come in, and player callbacks go back out as model
 * states and bridge events. load stores the item and, when IMA DAI settings exist, requests a
 * stream and returns early; otherwise it detaches any old player and prepares a new one through
 * PlayerImpl. attachPlayer registers this object and its helpers as player listeners, and
 * detachPlayer removes them again. The live and DVR flags set by onTimelineChanged decide the
 * signs used by getDuration, getPosition and seek. onPlayerStateChanged turns ExoPlayer states
 * into model states, records startup timing and builds the track lists once per attached player.
 */
package com.longtailvideo.jwplayer.core.playback;

import android.media.MediaCodec;
import android.os.Handler;

import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.BaseManager;
import com.google.ads.interactivemedia.v3.api.StreamRequest;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.longtailvideo.jwplayer.R$string;
import com.longtailvideo.jwplayer.analytics.AnalyticsListener;
import com.longtailvideo.jwplayer.analytics.AnalyticsTracker;
import com.longtailvideo.jwplayer.analytics.TimedEvent;
import com.longtailvideo.jwplayer.callbacks.PlaybackEventListener;
import com.longtailvideo.jwplayer.callbacks.PlayerBridge;
import com.longtailvideo.jwplayer.callbacks.PlayerErrorListener;
import com.longtailvideo.jwplayer.callbacks.SeekObserver;
import com.longtailvideo.jwplayer.callbacks.VideoSizeListener;
import com.longtailvideo.jwplayer.cast.CastController;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.core.CoreModel;
import com.longtailvideo.jwplayer.core.CoreModelImpl;
import com.longtailvideo.jwplayer.core.EventNames;
import com.longtailvideo.jwplayer.core.PlaybackState;
import com.longtailvideo.jwplayer.core.PlaybackStateListener;
import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.core.PlayerStateSource;
import com.longtailvideo.jwplayer.core.PlayerStateTracker;
import com.longtailvideo.jwplayer.core.WebViewBridgeImpl;
import com.longtailvideo.jwplayer.core.eventparsers.ErrorLog;
import com.longtailvideo.jwplayer.core.javascript.LevelsBridge;
import com.longtailvideo.jwplayer.core.javascript.ProviderBridge;
import com.longtailvideo.jwplayer.errors.ErrorType;
import com.longtailvideo.jwplayer.events.TimeEvent;
import com.longtailvideo.jwplayer.events.VisualQualityEvent;
import com.longtailvideo.jwplayer.freewheel.FwController;
import com.longtailvideo.jwplayer.fullscreen.FullscreenHandler;
import com.longtailvideo.jwplayer.fullscreen.FullscreenManager;
import com.longtailvideo.jwplayer.ima.AdSchedule;
import com.longtailvideo.jwplayer.ima.AdsListener;
import com.longtailvideo.jwplayer.ima.CuePointTracker;
import com.longtailvideo.jwplayer.ima.ImaAdsController;
import com.longtailvideo.jwplayer.ima.PlaylistAdScheduler;
import com.longtailvideo.jwplayer.ads.ima.ImaDaiAdapter;
import com.longtailvideo.jwplayer.media.adaptive.QualityLevel;
import com.longtailvideo.jwplayer.media.ads.dai.ImaDaiSettings;
import com.longtailvideo.jwplayer.media.audio.AudioTrack;
import com.longtailvideo.jwplayer.media.captions.Caption;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;
import com.longtailvideo.jwplayer.metadata.EventMessageListenerRegistry;
import com.longtailvideo.jwplayer.metadata.TimedMetadataTracker;
import com.longtailvideo.jwplayer.player.ExoPlaybackAdapter;
import com.longtailvideo.jwplayer.player.PlayerImpl;
import com.longtailvideo.jwplayer.player.PlayerListeners;
import com.longtailvideo.jwplayer.player.PlayerProvider;
import com.longtailvideo.jwplayer.player.TrackManager;
import com.longtailvideo.jwplayer.player.VideoPlayer;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public final class PlaybackController extends PlayerBase implements PlaybackEventListener, PlayerErrorListener, PlayerBridge,
		VideoSizeListener, SeekObserver {

	/**
	 * Cast to PlayerStateTracker in onPlayerStateChanged to read the state that was current before
	 * the change.
	 */
	public final PlayerStateSource stateProvider;
	public final Handler handler;
	public final PlayerProvider playerManager;
	/**
	 * When non-null, it receives each new TrackManager created in attachPlayer.
	 */
	public final LevelsBridge analytics;
	public final FullscreenManager fullscreenManager;
	public final PlaybackCallbacks callbacks;
	public final CastController castManager;
	/**
	 * Start offset in milliseconds taken from load, where -1 means none; for example, a startTime
	 * of 12.5 s becomes 12500.
	 */
	public long startPositionMs = -1;
	/**
	 * Last rate requested by load or reported by the player; attachPlayer applies it to each new
	 * player.
	 */
	public float playbackRate = 1;
	/**
	 * Subtitle index kept across player rebuilds, so that attachPlayer can select it again; -1
	 * means none, and detachPlayer clears it.
	 */
	public int subtitleTrackIndex = -1;
	/**
	 * Position reported for live and DVR content, measured as a negative distance from the live
	 * edge after a seek; -1 until a seek sets it.
	 */
	public long positionOffsetMs = -1;
	/**
	 * Both live flags are set by onTimelineChanged and cleared by detachPlayer.
	 */
	public boolean isDvr;
	public boolean isLive;
	/**
	 * Default position of the first timeline window, in milliseconds; onTimelineChanged compares
	 * it with the two-minute DVR threshold.
	 */
	public long defaultPositionMs;
	/**
	 * Makes onPlayerStateChanged fire itemLoaded only once per load.
	 */
	public boolean itemLoadedReported;
	/**
	 * Read and written under this object's lock; play uses it to restart the startup timer on the
	 * first play after an autostart load.
	 */
	public boolean autostartPending;
	public boolean allowLiveReset = true;

	/**
	 * Starts true and, once set, stays true; the buffering state is reported only while it is
	 * true.
	 */
	public boolean wasPlaying = true;
	/**
	 * Set by seek and cleared by notifySeeked, so each seek produces at most one seeked event.
	 */
	public boolean seekPending;
	/**
	 * True while a DAI stream request is outstanding; during that time play only records
	 * playQueued.
	 */
	public boolean adsLoading = false;
	/**
	 * Records a play call made while ads were loading; stop clears it.
	 */
	public boolean playQueued = false;
	/**
	 * While true, seek returns without moving the player; the ad-break listener installed by seek
	 * and every load clear it.
	 */
	public boolean seekingForAd = false;

	/**
	 * Null whenever detached; every use casts it to ExoPlaybackAdapter.
	 */
	public VideoPlayer player;

	/**
	 * A new instance is created for each attached player, so track lists are built once per
	 * player.
	 */
	public TrackManager trackSelector;
	public MetadataTracker playbackListener;

	public final PlaybackStateListener playbackStateListener;

	// Ads
	public ImaAdsController adController;
	/**
	 * When present, play and content completion are handed to it instead of the IMA path.
	 */
	public FwController freewheel;
	public ImaDaiAdapter imaDaiController = null;

	/**
	 * Receives output events and the current player reference from attachPlayer.
	 */
	public TimedMetadataTracker captionTracker;

	public ProviderBridge streamSink;
	public EventMessageListenerRegistry captionHandler;

	/**
	 * A null allowLiveReset is treated as true.
	 */
	public PlaybackController(Handler handler, PlayerProvider playerManager, PlayerStateSource eventDispatcher,
							  LevelsBridge analytics, PlayerConfig config, FullscreenManager fullscreenManager, PlaybackCallbacks callbacks,
							  CastController castManager, TimedMetadataTracker captionTracker, ProviderBridge streamSink, EventMessageListenerRegistry captionHandler,
							  Boolean allowLiveReset, PlaybackStateListener playbackStateListener) {
		super(config);
		this.stateProvider = eventDispatcher;
		this.handler = handler;
		this.playerManager = playerManager;
		this.analytics = analytics;
		this.fullscreenManager = fullscreenManager;
		this.callbacks = callbacks;
		this.castManager = castManager;
		this.captionTracker = captionTracker;
		this.streamSink = streamSink;
		this.captionHandler = captionHandler;
		if(allowLiveReset == null) {
			this.allowLiveReset = true;
		} else {
			this.allowLiveReset = allowLiveReset;
		}
		this.playbackStateListener = playbackStateListener;
	}

	@Override
	public void setConfig(PlayerConfig config) {
		// Keeps the config here and also passes it to the PlayerImpl, so both use the same
		// settings.
		this.config = config;
		((PlayerImpl) playerManager).setConfig(config);
	}

	/**
	 * Returns milliseconds, or 0 with no player. Live content without DVR returns -1000. DVR
	 * returns the negated window length, so a 600000 ms window gives -600000.
	 */
	@Override
	public synchronized long getDuration() {
		VideoPlayer c = player;
		if (c != null) {
			if (isLive && !isDvr) {
				return -1000;
			}

			if (isDvr) {
				return -1 * ((ExoPlaybackAdapter) c).getDurationMs();
			}
			else {
				return ((ExoPlaybackAdapter) c).getDurationMs();
			}
		}
		return 0;
	}

	/**
	 * Always the player's absolute position; getPosition instead substitutes the live offset.
	 */
	@Override
	public synchronized long getCurrentPosition() {
		VideoPlayer c = player;
		if (c != null) {
			return ((ExoPlaybackAdapter) c).getPositionMs();
		}
		return 0;
	}

	/**
	 * Builds the event in seconds and returns null with no player. For live or DVR content the
	 * position is positionOffsetMs, so -30000 becomes -30.0.
	 */
	@Override
	public TimeEvent createTimeEvent() {
		VideoPlayer c = player;
		if (c == null) {
			return null;
		}
		double pos = isDvr || isLive ? positionOffsetMs : ((ExoPlaybackAdapter) c).getPositionMs();
		double dur = isLive && !isDvr ? -1000 : isDvr ? -1 * ((ExoPlaybackAdapter) player).getDurationMs() : ((ExoPlaybackAdapter) player).getDurationMs();
		return new TimeEvent(pos / 1000, dur / 1000);
	}

	public synchronized boolean isAutostartPending() {
		return autostartPending;
	}

	/**
	 * Adds a class to the buffer icon; onPlayerStateChanged removes the same class when it reports
	 * buffering.
	 */
	@Override
	public void forceControlsOff() {
		((WebViewBridgeImpl) ((CoreModelImpl) model).webViewBridge).javascriptRunner
				.executeJavaScript("var buffer = document.querySelector('.jw-svg-icon-buffer'); if(buffer){buffer.classList.add('force-controls-off');}", true, true);
	}

	/**
	 * Gives the buffered share of the duration, clamped to 0..100; for example, 45000 ms buffered
	 * of 180000 ms gives 25. A zero duration gives 100, and an unset value gives 0.
	 */
	@Override
	public int getBufferPercentage() {
		VideoPlayer p = player;
		if (p != null) {
			int percent = 0;
			ExoPlaybackAdapter exo = (ExoPlaybackAdapter) p;
			SimpleExoPlayer player = exo.exoPlayer;
			long bufferedPosition = player.getBufferedPosition();
			long duration = player.getDuration();
			if (bufferedPosition != C.TIME_UNSET && duration != C.TIME_UNSET) {
				percent = duration == 0 ? 100 : Util.constrainValue((int)((bufferedPosition * 100L) / duration), 0, 100);
			}
			return percent;
		}
		return 0;
	}

	/**
	 * Does nothing unless a seek is pending. The position comes from getPosition, so live and DVR
	 * content report the offset in seconds.
	 */
	public void notifySeeked() {
		if (seekPending) {
			seekPending = false;
			double position = (double) getPosition();
			position /= 1000.0D;
			((WebViewBridgeImpl) ((CoreModelImpl) model).events.bridge).fireEvent(EventNames.quote("seeked"),
					EventNames.quote(this.providerId), String.valueOf(position));
		}
	}

	/**
	 * Marks the analytics listener not ready, restarts the raw-ttff timer and drops any exclusion
	 * timer. The next ready state with playWhenReady then records a new startup time.
	 */
	public void resetTtff() {
		AnalyticsListener listener = (AnalyticsListener) this.callbacks;
		listener.ready = false;
		listener.tracker.startTiming("raw-ttff");
		listener.tracker.timers.remove("ima-ttff-exclusion");
	}

	/**
	 * Uses the renderer indices seen throughout this class: 0 is video, 1 is audio and 2 is text.
	 * Returns true only when audio formats exist and there are no video or text formats. Needs an
	 * attached player.
	 */
	@Override
	public boolean isAudioFile() {
		boolean hasAudio = !((ExoPlaybackAdapter) player).getFormats(1).isEmpty();
		boolean noVideo = ((ExoPlaybackAdapter) player).getFormats(0).isEmpty();
		boolean noSubtitles = ((ExoPlaybackAdapter) player).getFormats(2).isEmpty();
		return hasAudio && noVideo && noSubtitles;
	}

	@Override
	public void load(String mediaUrl, String mediaFormat, String mediaType, String mediaBody, String providerType,
			boolean loadLevels, float startTime, boolean autostart, float playbackRate) {
		super.load(mediaUrl, mediaFormat, mediaType, mediaBody, providerType, loadLevels, startTime, autostart, playbackRate);
		this.playbackRate = playbackRate;
		// For example, a startTime of 12.5 gives 12500, and -1 stays -1.
		startPositionMs = startTime != -1 ? (int) (startTime * 1000) : -1;
		seekingForAd = false;

		// The DAI path runs only when a controller exists and no stream request is already
		// outstanding.
		if (imaDaiController != null && !adsLoading) {
			imaDaiController.resetStream();
			imaDaiController.resetCuePoints();
			ImaDaiSettings settings = imaDaiController.daiSettings;

			try {
				// Settings stored on the item override the controller defaults; if the media body
				// fails to parse, the defaults are kept.
				ImaDaiSettings itemSettings = PlaylistItem.parseJson(mediaBody).imaDaiSettings;
				if (itemSettings != null) {
					settings = itemSettings;
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}

			// With settings, a new stream is requested and load returns before content is
			// prepared. The retry handler later clears adsLoading and calls play.
			if (settings != null) {
				if (imaDaiController.adsLoader != null) {
					imaDaiController.adsLoader.contentComplete();
				}
				ImaDaiAdapter dai = imaDaiController;
				ImaDaiAdapter.RetryHandler retry = new ImaDaiAdapter.RetryHandler() {
					@Override
					public void retry() {
						adsLoading = false;
						PlaybackController.this.play();
					}
				};
				// Any previous stream manager is destroyed before a new request is made.
				BaseManager manager = dai.streamManager;
				StreamRequest request = null;
				if (manager != null) {
					manager.destroy();
					dai.streamManager = null;
				}
				AdsLoader loader = dai.adsLoader;
				// Removing before adding keeps repeated loads from stacking registrations of the
				// adapter on the loader.
				loader.removeAdErrorListener(dai);
				dai.adsLoader.removeAdsLoadedListener(dai);
				dai.adsLoader.addAdErrorListener(dai);
				dai.adsLoader.addAdsLoadedListener(dai);
				// An asset key selects a live stream request. Otherwise a content source and video
				// id select a VOD request, with DASH or HLS taken from the settings.
				if (settings.assetKey != null) {
					request = dai.sdkFactory.createLiveStreamRequest(settings.assetKey, settings.apiKey);
				}
				else if (settings.contentSourceId != null && settings.videoId != null) {
					request = dai.sdkFactory.createVodStreamRequest(settings.contentSourceId, settings.videoId, settings.apiKey);
					if (settings.streamType == ImaDaiSettings.StreamType.DASH) {
						request.setFormat(StreamRequest.StreamFormat.DASH);
					}
					else {
						request.setFormat(StreamRequest.StreamFormat.HLS);
					}
					Map<String, String> tagParameters = settings.adTagParameters;
					if (tagParameters != null) {
						request.setAdTagParameters(tagParameters);
					}
				}
				loader.requestStream(request);
				dai.mediaFormat = mediaFormat;
				dai.streamListener = retry;
				dai.adEventRelay.listener = retry;
				// From here on, play calls only set playQueued until the retry handler runs.
				adsLoading = true;
				return;
			}

			// Without DAI settings, any DAI state is torn down: the stream, listeners and cue
			// points are reset, and the model goes back to content mode with controls enabled.
			ImaDaiAdapter dai = imaDaiController;
			dai.streamActive = false;
			dai.destroyStream();
			((CoreModelImpl) dai.model).setContentMode(true);
			((WebViewBridgeImpl) ((CoreModelImpl) dai.model).webViewBridge).setControlsEnabled(true);
			AdsLoader loader = dai.adsLoader;
			if (loader != null) {
				loader.contentComplete();
				dai.adsLoader.removeAdErrorListener(dai);
				dai.adsLoader.removeAdsLoadedListener(dai);
			}
			dai.removeListeners();
			((WebViewBridgeImpl) ((CoreModelImpl) dai.model).webViewBridge).setAdMode(false);
			CuePointTracker cuePoints = dai.cuePointTracker;
			if (cuePoints != null) {
				cuePoints.reset();
			}
		}
		adsLoading = false;
		synchronized (this) {
			autostartPending = autostart;
		}

		// Autostart loads skip this reset; play does it on its first call through
		// isAutostartPending.
		if (!autostart) {
			resetTtff();
		}

		((CoreModelImpl) model).syncState();
		itemLoadedReported = false;
		seekPending = false;

		// Uses the inherited live flag, not isLive. Other items are prepared at once, while live
		// ones only fire itemLoaded and build their player on the first play.
		if (!live) {
			detachPlayer(true);
			startPlayback(false);
		}
		else {
			((WebViewBridgeImpl) ((CoreModelImpl) model).events.bridge).fireEvent(EventNames.quote("itemLoaded"),
					EventNames.quote(this.providerId));
		}
	}

	@Override
	public void mute(boolean state) {
		VideoPlayer c = player;
		if (c != null) {
			// Muting sets the volume to 0, and unmuting always restores it to 1.
			float volume = state ? 0 : 1;
			((ExoPlaybackAdapter) c).setVolume(volume);
		}
	}

	@Override
	public void pause() {
		VideoPlayer c = player;
		if (c != null) {
			((ExoPlaybackAdapter) c).setPlayWhenReady(false);
		}
	}

	@Override
	public void play() {
		// While a DAI stream is loading, the call is only remembered.
		if (adsLoading) {
			playQueued = true;
		}
		else {
			if (isAutostartPending()) {
				this.resetTtff();
				synchronized (this) {
					autostartPending = false;
				}
			}
			// When freewheel exists, it decides when content starts, and this method touches
			// neither the cast nor the IMA state.
			FwController fw = freewheel;
			if (fw != null) {
				fw.onContentPlay();
			}
			else {
				CastController cast = castManager;
				boolean playLocally = true;
				if (cast != null) {
					boolean handled = cast.playHandled;
					// The cast flag is consumed here, so a play handled by cast suppresses local
					// playback for this call only.
					cast.playHandled = false;
					playLocally = !handled;
				}
				boolean adsDone = true;
				ImaAdsController c = adController;
				if (c != null) {
					AdSchedule schedule = c.adSchedule;
					// Content may play when there is no schedule or the schedule allows it. When
					// it is blocked before startup, an exclusion timer starts so ad time is later
					// subtracted from startup time.
					boolean done = schedule == null || schedule.isContentAllowed();
					if (!done) {
						AdsListener l = c.adsListener;
						if (l != null && !((AnalyticsListener) l).ready) {
							((AnalyticsListener) l).tracker.startTiming("ima-ttff-exclusion");
						}
					}
					adsDone = done;
				}
				if (playLocally && adsDone) {
					VideoPlayer p = player;
					if (p != null) {
						((ExoPlaybackAdapter) p).setPlayWhenReady(true);
					}
					// This is where a live item deferred by load gets its player.
					if (this.player == null && live) {
						detachPlayer(false);
						startPlayback(true);
					}
				}
			}
		}
	}

	@Override
	public void seek(float pos) {
		// pos is in seconds. The sign handling depends on whether the content is DVR.
		seekPending = true;
		long posMs = (long) (((double) pos) * 1000);
		long durMs = getDuration();
		if (isDvr) {
			// DVR: a negative value other than the live-edge value -25000 counts back from the
			// window end. With pos -60 and a duration of -600000, posMs becomes 540000.
			if (posMs < 0 && posMs != -25000) {
				posMs += Math.abs(durMs);
			}
		}
		else {
			// Non-DVR: a positive value is capped at the duration, and a negative one counts from
			// the end, so pos -10 with a 120000 ms duration gives 110000.
			if (posMs >= 0) {
				posMs = Math.min(posMs, durMs);
			}
			else {
				posMs += durMs;
			}
		}

		VideoPlayer c = player;
		if (c != null && posMs < Long.MAX_VALUE) {
			// Seeking to -25 s on a DVR stream jumps back to the live edge
			if (isDvr && posMs == -25000 && allowLiveReset) {
				positionOffsetMs = -1;
				SimpleExoPlayer exo = ((ExoPlaybackAdapter) c).exoPlayer;
				// C.TIME_UNSET makes ExoPlayer seek to the window's default position.
				exo.seekTo(exo.getCurrentWindowIndex(), C.TIME_UNSET);
				return;
			}
			// Another seek is ignored while an earlier one waits on a DAI ad break.
			if (seekingForAd) {
				return;
			}
			long seekPos = Math.abs(posMs);
			SimpleExoPlayer exo = ((ExoPlaybackAdapter) player).exoPlayer;
			exo.seekTo(exo.getCurrentWindowIndex(), seekPos);
			ImaDaiAdapter dai = imaDaiController;
			// When DAI has a snapback time, a one-shot listener is installed. It clears
			// seekingForAd, detaches itself and resumes playback if the break is done, and
			// playback resumes now so the break can play.
			if (dai != null && dai.snapbackTimeMs != -1) {
				seekingForAd = true;
				dai.adBreakListener = new ImaDaiAdapter.AdBreakListener() {
					@Override
					public void onAdBreakEnded(boolean done) {
						seekingForAd = false;
						imaDaiController.adBreakListener = null;
						if (done) {
							((ExoPlaybackAdapter) player).setPlayWhenReady(true);
						}
					}
				};
				((ExoPlaybackAdapter) player).setPlayWhenReady(true);
			}

			// Tracing the DVR example: (600000 - 540000) * -1 gives an offset of -60000, so
			// getPosition reports 60 s behind the live edge.
			positionOffsetMs = (Math.abs(getDuration()) - seekPos) * -1;
		}
	}

	@Override
	public void setCurrentAudioTrack(int index) {
		// Track group 1 is audio.
		trackSelector.selectTrack(1, index);
	}

	@Override
	public void setCurrentQuality(int index) {
		// Track group 0 is video.
		trackSelector.selectTrack(0, index);
	}

	@Override
	public boolean setFullscreen(boolean fullscreen) {
		FullscreenHandler handler = fullscreenManager.fullscreenHandler;
		if (handler != null) {
			if (fullscreen) {
				handler.onFullscreenRequested();
			}
			else {
				handler.onFullscreenExitRequested();
			}
		}
		// Returns true even when no fullscreen handler is set.
		return true;
	}

	@Override
	public void setPlaybackRate(float rate) {
		VideoPlayer c = player;
		if (c != null) {
			((ExoPlaybackAdapter) c).setPlaybackRate(rate);
		}
	}

	@Override
	public void setSubtitlesTrack(int index) {
		TrackManager selector = trackSelector;
		if (selector != null) {
			selector.selectTrack(2, index);
		}
		// Kept even with no track manager, so that attachPlayer can apply it later.
		subtitleTrackIndex = index;
	}

	@Override
	public void stop() {
		playQueued = false;
		// Clearing playQueued first drops any play that was waiting on ads.
		detachPlayer(true);
	}

	@Override
	public void attachPlayer(VideoPlayer p) {
		// Wires a new player in. The caption tracker's pending messages are cancelled before it is
		// given the new player.
		player = p;

		if (p instanceof ExoPlaybackAdapter) {
			this.captionTracker.cancelPendingMessages();
			this.captionTracker.player = ((ExoPlaybackAdapter) p);
		}

		playbackListener = new MetadataTracker(player, model, streamSink, captionHandler, providerId);
		((PlayerListeners) ((ExoPlaybackAdapter) player).listeners).stateListeners.add(this);
		((PlayerListeners) ((ExoPlaybackAdapter) player).listeners).outputListeners.add(this);
		((PlayerListeners) ((ExoPlaybackAdapter) player).listeners).outputListeners.add(captionTracker);
		((PlayerListeners) ((ExoPlaybackAdapter) player).listeners).videoListeners.add(this);
		PlayerListeners listeners = (PlayerListeners) ((ExoPlaybackAdapter) player).listeners;
		listeners.metadataListener = playbackListener;
		listeners.stateListeners.add(playbackListener);
		((PlayerListeners) ((ExoPlaybackAdapter) player).listeners).errorListeners.add(this);
		// A fresh TrackManager means onPlayerStateChanged rebuilds the track lists for this
		// player.
		trackSelector = new TrackManager(player, model, providerId);
		if (analytics != null) {
			analytics.trackManager = trackSelector;
		}
		// Restores the subtitle choice made before this player existed.
		if (subtitleTrackIndex != -1) {
			trackSelector.selectTrack(2, subtitleTrackIndex);
		}
		mute(config.getMute());
		// The rate is posted to the handler, so it is applied on a later pass of that handler's
		// loop, not during attach.
		handler.post(() -> setPlaybackRate(playbackRate));
		((CoreModelImpl) model).onPlayerAttached();
	}

	/**
	 * Undoes attachPlayer and startPlayback. It resets the live flags and offset, releases the
	 * player through PlayerImpl, removes this object from the manager listeners and unregisters
	 * every listener attachPlayer added. It also clears the remembered subtitle index, so a new
	 * load starts without one.
	 */
	public void detachPlayer(boolean restore) {
		isDvr = false;
		isLive = false;
		defaultPositionMs = 0;
		positionOffsetMs = -1;
		((PlayerImpl) playerManager).release(restore);
		((PlayerImpl) playerManager).listeners.remove(this);
		VideoPlayer p = player;
		if (p != null) {
			((PlayerListeners) ((ExoPlaybackAdapter) p).listeners).errorListeners.remove(this);
			((PlayerListeners) ((ExoPlaybackAdapter) player).listeners).stateListeners.remove(this);
			((PlayerListeners) ((ExoPlaybackAdapter) player).listeners).videoListeners.remove(this);
			((PlayerListeners) ((ExoPlaybackAdapter) player).listeners).stateListeners.remove(playbackListener);
			((PlayerListeners) ((ExoPlaybackAdapter) player).listeners).outputListeners.remove(this);
			((PlayerListeners) ((ExoPlaybackAdapter) player).listeners).outputListeners.remove(captionTracker);
			((PlayerListeners) ((ExoPlaybackAdapter) player).listeners).metadataListener = null;
			player = null;
		}
		subtitleTrackIndex = -1;
	}

	/**
	 * Prepares the inherited media URL, content type and params with the stored start position and
	 * rate. It registers this object on the manager, and detachPlayer removes it again.
	 */
	public void startPlayback(boolean autostart) {
		String url = mediaUrl;
		int type = contentType;
		long startMs = startPositionMs;
		((PlayerImpl) playerManager).listeners.add(this);
		((PlayerImpl) playerManager).prepare(url, autostart, startMs, true, type, params, playbackRate);
	}

	@Override
	public synchronized void onPlaybackParametersChanged(PlaybackParameters params) {
		// Missing parameters reset the player to normal speed without notifying the model.
		if (params == null) {
			setPlaybackRate(1);
			return;
		}
		float rate = playbackRate = params.speed;
		CoreModel currentModel = model;
		if (currentModel != null) {
			((CoreModelImpl) currentModel).onPlaybackRateChanged(providerId, rate);
		}
	}

	/**
	 * Live and DVR content return positionOffsetMs, which stays -1 until a seek; other content
	 * returns the absolute position; with no player it returns 0.
	 */
	@Override
	public synchronized long getPosition() {
		VideoPlayer c = player;
		if (c != null) {
			return isDvr || isLive ? positionOffsetMs : ((ExoPlaybackAdapter) c).getPositionMs();
		}

		return 0;
	}

	/**
	 * Handles playbackState as ExoPlayer's values: 1 idle, 2 buffering, 3 ready, 4 ended.
	 * Buffering is reported, and the buffer icon's forced-off class removed, only after playing
	 * has started and no autostart is pending.
	 */
	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
		boolean pNotWhenReady = !playWhenReady;
		VideoPlayer p = player;
		int state;
		// The waiting and started signals read the player's own current state, not the callback
		// argument; with no player this is treated as idle.
		if (p == null) {
			state = 1;
		}
		else {
			ExoPlaybackAdapter adapter = (ExoPlaybackAdapter) p;
			SimpleExoPlayer exo = adapter.exoPlayer;
			state = exo.getPlaybackState();
		}

		if (pNotWhenReady) {
			playbackStateListener.onPlaybackPaused();
		}

		if (state != Player.STATE_IDLE && state != Player.STATE_ENDED) {
			if (((ExoPlaybackAdapter) player).exoPlayer.getPlayWhenReady() && state == Player.STATE_READY) {
				playbackStateListener.onPlaybackStarted();
			}
			else {
				playbackStateListener.onPlaybackWaiting();
			}
		}

		if (playbackState == 3) {
			notifySeeked();

			// Leaving play while playing, paused or buffering is reported as PAUSED.
			PlayerState before = ((PlayerStateTracker) stateProvider).state;
			boolean pPlaying = before == PlayerState.PLAYING || before == PlayerState.PAUSED || before == PlayerState.BUFFERING;
			if (pPlaying && !playWhenReady) {
				((CoreModelImpl) model).setState(providerId, PlaybackState.PAUSED);
			}

			// itemLoaded is sent on the first ready state after each load, and freewheel is told
			// the content has loaded.
			if (!itemLoadedReported) {
				itemLoadedReported = true;
				((WebViewBridgeImpl) ((CoreModelImpl) model).events.bridge).fireEvent(EventNames.quote("itemLoaded"),
						EventNames.quote(providerId));
				FwController fw = freewheel;
				if (fw != null) {
					fw.onContentLoaded();
				}
			}

			if (playWhenReady) {
				// The first ready state with playWhenReady records startup time minus ad
				// exclusion. For example, 3000 ms raw minus 1200 ms plus 300 ms paused exclusion
				// records 1500 ms as "ss".
				AnalyticsListener l = (AnalyticsListener) callbacks;
				if (!l.ready) {
					l.tracker.endTiming("raw-ttff");
					TimedEvent rawStartup = l.tracker.timers.get("raw-ttff");
					TimedEvent exclusion = l.tracker.timers.get("ima-ttff-exclusion");
					long exclusionTime = 0;
					if (exclusion != null) {
						exclusionTime = exclusion.duration + exclusion.pausedTime;
					}
					long rawDuration = 0;
					if (rawStartup != null) {
						rawDuration = rawStartup.duration;
					}
					TimedEvent rawStartupFiltered = new TimedEvent("ss");
					rawStartupFiltered.setDuration(rawDuration - exclusionTime);
					l.tracker.recordOnce(rawStartupFiltered);
					l.ready = true;
				}
				TrackManager s = trackSelector;
				s.player = player;
				// Track lists are built only once per TrackManager, and only when there are video
				// or audio formats.
				if (!s.initialized) {
					ExoPlaybackAdapter adapter = (ExoPlaybackAdapter) s.player;
					List<Format> video = adapter.getFormats(0);
					List<Format> audio = adapter.getFormats(1);
					List<Format> text = adapter.getFormats(2);
					if (video.size() > 0 || audio.size() > 0) {
						if (video.size() > 0) {
							// An Auto entry is added only when there is more than one video
							// format.
							if (video.size() > 1) {
								QualityLevel item = new QualityLevel(-1, -1, -1, "Auto", -1,
										-1);
								item.displayIndex = 0;
								s.qualityLevels.add(item);
							}

							for (int index = 0; index < video.size(); ++index) {
								Format format = video.get(index);
								int width = format.width;
								int height = format.height;
								int bitrate = format.bitrate;
								QualityLevel item = new QualityLevel(width, height, bitrate,
										null, -1, -1);
								item.trackIndex = index;
								s.qualityLevels.add(item);
							}

							// The list ends in the reverse of QualityLevel's natural order.
							// displayIndex is then renumbered by position, which overrides the 0
							// given to Auto.
							Collections.sort(s.qualityLevels);
							Collections.reverse(s.qualityLevels);

							for (int index = 0; index < s.qualityLevels.size(); ++index) {
								(s.qualityLevels.get(index)).displayIndex = index;
							}

							s.selectedTracks[0] = ((ExoPlaybackAdapter) s.player).getSelectedTrack(0);

							((CoreModelImpl) s.model).events.sendTracks("qualityLevels", s.providerId,
									TrackManager.toJsonArray(s.qualityLevels), 0);

							// A negative selected index skips the initial quality report.
							if (s.selectedTracks[0] >= 0) {
								s.setQualityLevel(true, s.findQualityLevel(video.get(s.selectedTracks[0])), "initial choice");
							}
						}
						else {
							((CoreModelImpl) s.model).events.sendTracks("qualityLevels", s.providerId,
									TrackManager.toJsonArray(s.qualityLevels), 0);
							// Audio-only content sends an empty quality list and reports a zero
							// placeholder level.
							s.setQualityLevel(true, new QualityLevel(0, 0, 0, "0", -1, -1),
									"initial choice");
						}

						s.selectedTracks[1] = ((ExoPlaybackAdapter) s.player).getSelectedTrack(1);

						for (int index = 0; index < audio.size(); ++index) {
							Format format = audio.get(index);
							AudioTrack item = new AudioTrack();
							// Each audio track's name comes from the label, then the language
							// name, then the id, and finally a fixed fallback. The codec drops the
							// "audio/" prefix, so "audio/mp4a-latm" becomes "mp4a-latm".
							item.isDefault = index == s.selectedTracks[1];
							item.language = format.language;
							item.codec = format.sampleMimeType.replace("audio/", "");
							String trackKey = format.label;
							if (trackKey != null) {
								item.name = trackKey;
							}
							else {
								trackKey = format.language;
								if (trackKey != null) {
									item.name = TrackManager.getLanguageName(trackKey);
								}
								else {
									trackKey = format.id;
									if (trackKey != null) {
										item.name = trackKey;
									}
									else {
										item.name = "Unknown Audiotrack";
									}
								}
							}
							item.autoselect = true;
							s.audioTracks.add(item);
						}

						((CoreModelImpl) s.model).events.sendTracks("audioTracks", s.providerId,
								TrackManager.toJsonArray(s.audioTracks), s.selectedTracks[1]);

						((ExoPlaybackAdapter) s.player).captionsEnabled = false;
						// Captions stay disabled unless the player's selected text track passes
						// the caption filter.
						s.resetCaptions();
						int subIndex = ((ExoPlaybackAdapter) s.player).getSelectedTrack(2);
						if (subIndex != -1) {
							Format format = text.get(subIndex);
							if (s.captionFilter.accepts(format)) {
								s.selectedTracks[2] = subIndex;
								s.currentCaptionTrack = subIndex;
								((ExoPlaybackAdapter) s.player).captionsEnabled = true;
							}
							else {
								s.currentCaptionTrack = -1;
								s.selectedTracks[2] = -1;
							}
						}

						s.buildCaptions(s.sideloadedCaptions, text, s.currentCaptionTrack);

						// With no caption entries, the default caption track is selected on the
						// player instead of sending a list.
						if (s.captions.size() > 0) {
							((CoreModelImpl) s.model).events.sendTracks("subtitlesTracks", s.providerId,
									TrackManager.toJsonArray(s.captions), s.selectedCaptionIndex);
						}
						else {
							s.selectedTracks[2] = s.defaultCaptionTrack;
							((ExoPlaybackAdapter) s.player).selectTrack(2, s.selectedTracks[2]);
						}

						s.initialized = true;
					}
				}

				((CoreModelImpl) model).setState(providerId, PlaybackState.PLAYING);
				((CoreModelImpl) model).syncState();
				TrackManager selector = trackSelector;
				List<Format> video = ((ExoPlaybackAdapter) selector.player).getFormats(0);
				List<Format> audio = ((ExoPlaybackAdapter) selector.player).getFormats(1);
				// The video view is hidden only for audio-only content: no video formats but at
				// least one audio format.
				boolean videoTracks = video.size() != 0 || audio.size() <= 0;
				((WebViewBridgeImpl) ((CoreModelImpl) model).webViewBridge).setVideoVisible(videoTracks);
			}

			// Once playback has been requested, wasPlaying stays true for later buffering reports.
			wasPlaying = playWhenReady || wasPlaying;
		}
		else if (playbackState == 2 && wasPlaying && !isAutostartPending()) {
			((WebViewBridgeImpl) ((CoreModelImpl) model).webViewBridge).javascriptRunner.executeJavaScript(
					"var buffer = document.querySelector('.jw-svg-icon-buffer'); if(buffer){buffer.classList.remove('force-controls-off');}",
					true, true);
			((CoreModelImpl) model).setState(providerId, PlaybackState.BUFFERING);
		}
		else if (playbackState == 4) {
			// Sends any pending seeked event first. Without IMA or freewheel, the content simply
			// completes.
			notifySeeked();
			ImaAdsController c = adController;
			if (c == null && freewheel == null) {
				((CoreModelImpl) model).setState(providerId, PlaybackState.COMPLETE);
				return;
			}
			FwController fw = freewheel;
			if (fw != null) {
				// Freewheel decides completion itself, so COMPLETE is not set here.
				fw.onBeforeComplete();
				return;
			}

			AdsLoader loader = c.adsLoader;
			if (loader != null) {
				loader.contentComplete();
			}

			AdSchedule schedule = c.adSchedule;
			// A playlist scheduler is told the content is complete, and COMPLETE waits while its
			// postroll runs. Other schedules hold back COMPLETE when there is no schedule or a
			// postroll is pending but not started.
			if (schedule instanceof PlaylistAdScheduler) {
				schedule.onContentComplete();
				if (c.adSchedule.isPostrollStarted()) {
					return;
				}
			}
			else if (schedule == null || schedule.hasPostroll() && !c.adSchedule.isPostrollStarted()) {
				return;
			}

			((CoreModelImpl) c.model).setState(c.provider.getProviderId(), PlaybackState.COMPLETE);
		}
	}

	@Override
	public void onPlayerError(Exception error) {
		Throwable e = error;
		boolean isPlaybackException = error instanceof ExoPlaybackException;
		boolean behindLiveWindow = false;
		// Looks through the source error's cause chain for a behind-live-window error.
		if (isPlaybackException) {
			ExoPlaybackException playbackException = (ExoPlaybackException) error;
			if (playbackException.type == ExoPlaybackException.TYPE_SOURCE) {
				Throwable te = playbackException.getSourceException();
				while (te != null) {
					if (te instanceof BehindLiveWindowException) {
						behindLiveWindow = true;
						break;
					}

					te = te.getCause();
				}
			}
		}

		// Falling behind the live window restarts playback with autostart instead of reporting an
		// error.
		if (behindLiveWindow) {
			((ExoPlaybackAdapter) player).resetPlayer();

			detachPlayer(true);
			startPlayback(true);
			return;
		}

		CoreModelImpl coreModel = (CoreModelImpl) model;
		ErrorType errorType = ErrorType.technicalError;
		ErrorType cantPlayVideo = ErrorType.cantPlayVideo;
		EventNames events = coreModel.events;
		Throwable rootCause = error;
		// Unwraps only through ExoPlaybackException layers to find the root cause used for the
		// error type.
		while (rootCause.getCause() != null && rootCause instanceof ExoPlaybackException) {
			rootCause = rootCause.getCause();
		}
		if (rootCause instanceof UnrecognizedInputFormatException) {
			errorType = cantPlayVideo;
		}
		else if (rootCause instanceof MediaCodecRenderer.DecoderInitializationException) {
			// A decoder failure with no decoder name maps to cantPlayVideo; with a name, it stays
			// a technical error.
			if (((MediaCodecRenderer.DecoderInitializationException) rootCause).decoderName == null) {
				errorType = cantPlayVideo;
			}
		}
		else if (rootCause instanceof IllegalArgumentException) {
			errorType = ErrorType.cantLoadPlayer;
		}
		else if (rootCause instanceof HttpDataSource.InvalidResponseCodeException) {
			errorType = cantPlayVideo;
		}
		else if (rootCause instanceof HttpDataSource.HttpDataSourceException) {
			errorType = ErrorType.badConnection;
		}
		else if (rootCause instanceof HlsPlaylistTracker.PlaylistStuckException) {
			errorType = ErrorType.liveStreamDown;
		}
		else if (rootCause instanceof MediaCodec.CryptoException) {
			errorType = ErrorType.protectedContent;
		}

		ErrorLog errorLog = coreModel.errorHandling.errorLog;
		int errorCode = -1;
		int errorId;
		if (error == null) {
			errorId = -1;
		}
		else {
			// Each error gets the log's next id, which is sent with the bridge event so the script
			// side can refer to the stored exception.
			errorLog.errors.put(errorLog.nextId, error);
			errorId = errorLog.nextId;
			errorLog.nextId = errorId + 1;
		}
		((WebViewBridgeImpl) events.bridge).fireEvent(EventNames.quote("error"), EventNames.quote(providerId),
				EventNames.quote(errorType.name()), EventNames.quote(String.valueOf(errorId)));
		ImaDaiAdapter dai = coreModel.imaDaiController;
		if (dai != null) {
			dai.onContentError();
		}

		// The analytics code uses only the cause one level below a playback exception. Subclasses
		// are checked before IOException, which they extend; codes are 100, 105, 106, 107, 108 or
		// -1.
		AnalyticsTracker tracker = ((AnalyticsListener) callbacks).tracker;
		Throwable cause;
		if (isPlaybackException) {
			cause = error.getCause();
		}
		else {
			cause = error;
		}
		String message = error.getMessage();
		// The message is the first non-null message found along the cause chain.
		while (message == null && e.getCause() != null) {
			e = e.getCause();
			message = e.getMessage();
		}
		if (cause instanceof HttpDataSource.InvalidResponseCodeException) {
			errorCode = 100;
		}
		else if (cause instanceof ParserException) {
			errorCode = 105;
		}
		else if (cause instanceof IOException) {
			errorCode = 106;
		}
		else if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
			errorCode = 107;
		}
		else if (cause instanceof IllegalArgumentException) {
			errorCode = 108;
		}
		tracker.reportError("spe", errorCode, message);
	}

	@Override
	public void onTimelineChanged(Timeline timeline, Object manifest) {
		// An empty timeline changes nothing, including the live flags.
		if (!timeline.isEmpty()) {
			Timeline.Window window = new Timeline.Window();
			timeline.getWindow(0 , window);
			// The first window's default position acts as the seekable end; for example, 150000 ms
			// is sent as "150.0" seconds.
			long duration = window.getDefaultPositionMs();
			defaultPositionMs = duration;
			((WebViewBridgeImpl) ((CoreModelImpl) model).events.bridge).fireEvent(EventNames.quote("seekableRangeChanged"),
					EventNames.quote(providerId), "0.0", String.valueOf((double) (duration / 1000.0F)));
			boolean changed = true;
			boolean live;
			// HLS counts as live when its media playlist has no end tag, and DASH when its
			// manifest is dynamic.
			if (manifest instanceof HlsManifest) {
				live = !((HlsManifest) manifest).mediaPlaylist.hasEndTag;
			}
			else {
				live = (manifest instanceof DashManifest) && (((DashManifest) manifest).dynamic);
			}

			this.isLive = live;
			// Live streams with more than two minutes of seekable window count as DVR
			if (!live || defaultPositionMs <= 120000) {
				changed = false;
			}
			this.isDvr = changed;
		}

	}

	/**
	 * Finds the first video format matching the decoded width, height and bitrate that is not the
	 * selected track. It records that index and reports it as an automatic quality change, then
	 * stops.
	 */
	@Override
	public void onVideoFormatChanged(int width, int height, int rotationDegrees, float aspectRatio) {
		VideoPlayer p = player;
		if (p instanceof ExoPlaybackAdapter) {
			ExoPlaybackAdapter adapter = (ExoPlaybackAdapter) p;

			List<Format> levels = adapter.getFormats(0);
			int current = adapter.getSelectedTrack(0);
			Format videoFormat = adapter.exoPlayer.getVideoFormat();
			for (int i = 0; i < levels.size(); ++i) {
				Format format = levels.get(i);
				boolean differentTrack = current != i;
				if (format.height == videoFormat.height && format.width == videoFormat.width && format.bitrate == videoFormat.bitrate && differentTrack) {
					adapter.selectedQualityIndex = i;

					QualityLevel level = trackSelector.findQualityLevel(videoFormat);
					if (level != null) {
						trackSelector.setQualityLevel(true, level, VisualQualityEvent.Reason.AUTO.name());
					}
					return;
				}
			}
		}

	}

	/**
	 * Runs only on the first non-empty cue list while the selected text format passes
	 * isEmbeddedCaption. The track is deselected, the caption list rebuilt and sent again, and
	 * further cues are ignored.
	 */
	@Override
	public void onCues(List<Cue> list) {
		TrackManager selector = trackSelector;
		if (selector != null) {
			int selectedIndex = ((ExoPlaybackAdapter) selector.player).getSelectedTrack(2);
			boolean selected = selectedIndex != -1 && R$string.isEmbeddedCaption(((ExoPlaybackAdapter) selector.player).getFormats(2).get(selectedIndex));
			if (selected && !selector.inbandCaptionsFound && list != null && !list.isEmpty()) {
				selector.inbandCaptionsFound = true;
				selector.selectedTracks[2] = -1;
				((ExoPlaybackAdapter) selector.player).selectTrack(2, selector.selectedTracks[2]);
				selector.resetCaptions();
				selector.buildCaptions(selector.sideloadedCaptions, ((ExoPlaybackAdapter) selector.player).getFormats(2), selector.currentCaptionTrack);
				List<Caption> captions = selector.captions;
				int selectedId = selector.selectedCaptionIndex;
				JSONArray array = TrackManager.toJsonArray(captions);
				((CoreModelImpl) selector.model).events.sendTracks("subtitlesTracks", selector.providerId, array, selectedId);
			}
		}
	}

	/**
	 * The field of this type is cast to AnalyticsListener wherever it is used.
	 */
	public interface PlaybackCallbacks {
	}
}
