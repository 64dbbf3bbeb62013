/*
 * Adapts the IMA SDK's VideoAdPlayer contract onto the host player so ads play through the same
 * playback pipeline as content. loadAd hands the ad URL to loadUrl, which releases whatever player
 * the host holds, creates a new one and registers this adapter as its listener. playAd then takes
 * the core out of content mode and sets play-when-ready, and stopAd switches content mode back on
 * and tears the ad player down through reset. Player state changes come back through
 * onStateChanged, which turns them into IMA onPlay, onResume, onPause and onEnded callbacks and
 * starts or stops the ProgressTimer. The fields currentUrl, urlChanged and adActive carry the
 * state between these calls.
 */
package com.longtailvideo.jwplayer.ima;

import android.text.TextUtils;

import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.longtailvideo.jwplayer.callbacks.PlayerErrorListener;
import com.longtailvideo.jwplayer.core.CoreContext;
import com.longtailvideo.jwplayer.core.timer.ProgressTimer;
import com.longtailvideo.jwplayer.player.ExoPlaybackAdapter;
import com.longtailvideo.jwplayer.player.PlayerImpl;
import com.longtailvideo.jwplayer.player.PlayerListeners;

import java.util.ArrayList;
import java.util.List;

public class AdPlayerAdapter implements VideoAdPlayer, PlayerErrorListener {

  public final com.longtailvideo.jwplayer.core.PlayerCore coreState;
  public final com.longtailvideo.jwplayer.player.Player3 playerHost;

  /**
   * Every registered IMA callback receives each state, volume, progress and error notification
   * this adapter emits.
   */
  public final List<VideoAdPlayerCallback> callbacks = new ArrayList<VideoAdPlayerCallback>(1);

  public com.longtailvideo.jwplayer.player.Player2 player;  
  public ProgressTimer progressTimer;
  public ProgressListener stateHandler;

  public AdMediaInfo currentAdInfo;
  
  public String currentUrl;

  /**
   * Gates every callback except progress: notifications are sent only while an ad is loaded or
   * playing, and reset and loadAd clear this flag.
   */
  public boolean adActive;
  
  /**
   * Last playhead read in getAdProgress, passed to createPlayer when a URL is loaded again, so a
   * reload resumes where progress was last reported; -1 after reset.
   */
  public long currentPosition = -1;
  public long lastDuration = -1;
  /**
   * Set by loadAd when the new URL differs from the previous one; the first ready-and-playing
   * state after that reports onPlay instead of onResume.
   */
  public boolean urlChanged = false;

  public AdPlayerAdapter(final com.longtailvideo.jwplayer.player.Player3 host, final com.longtailvideo.jwplayer.core.PlayerCore controller) {
    this.coreState = controller;
    this.playerHost = host;
  }
  
  public final void cancelTimer() {
    if (progressTimer != null) {
      progressTimer.cancel();
      progressTimer = null;
    }
  }

  @Override
  public void addCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
    callbacks.add(videoAdPlayerCallback);
  }

  /**
   * The host's player is released only while it is still the one this adapter created, so a
   * content player created since then is left alone.
   */
  public final void reset() {
    cancelTimer();
    if (player != null && ((PlayerImpl) playerHost).currentPlayer == player) {
      ((PlayerImpl) playerHost).releasePlayer(true);
      player = null;
    }
    currentPosition = -1;
    lastDuration = -1;
    adActive = false;
    currentUrl = null;
  }

  /**
   * The player volume becomes 0 or 1, and callbacks get 0 or 100; for example, unmuting reports
   * 100.
   */
  public final void setMuted(boolean mute) {
    ((ExoPlaybackAdapter) player).setVolume( mute ? 0.0f : 1.0f );
    int newVolume = (mute ? 0 : 1 ) * 100;
  
    if (adActive) {
      for (VideoAdPlayerCallback callback : callbacks) {
        callback.onVolumeChanged(currentAdInfo, newVolume);
      }
    }
  }

  /**
   * A null player means reset ran after loadAd, so the remembered URL is loaded again before
   * playback is requested.
   */
  public final void startPlayback() {
    adActive = true;
    if (player == null) {
      loadUrl(currentUrl);
    }
    
    ((CoreContext) coreState).setContentMode(false);
    
    if (player != null) {
      ((ExoPlaybackAdapter) player).setPlayWhenReady(true);
    }
  }

  @Override
  public VideoProgressUpdate getAdProgress() {
    VideoProgressUpdate update;
    // A duration of -1 means the media is not prepared yet, so IMA gets VIDEO_TIME_NOT_READY until
    // the player knows the ad length.
    if (adActive && player != null && ((ExoPlaybackAdapter) player).getDuration() != -1) {
      currentPosition = ((ExoPlaybackAdapter) player).getPosition();
      lastDuration = ((ExoPlaybackAdapter) player).getDuration();
      update = new VideoProgressUpdate(currentPosition, lastDuration);
    } else {
      update = VideoProgressUpdate.VIDEO_TIME_NOT_READY;
    }

    for (VideoAdPlayerCallback cb : callbacks) {
      cb.onAdProgress(currentAdInfo, update);
    }
    
    return update;
  }

  @Override
  public int getVolume() {
    // The float volume is scaled to a percentage, so 0.5 gives 50, and 0 is reported when no
    // player exists.
    float localVolume = player != null ? ((ExoPlaybackAdapter) player).exoPlayer.audioVolume : 0f;
    return (int) (localVolume * 100);
  }

  @Override
  public void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
    new StringBuilder("loadAd() : ").append(adMediaInfo.getUrl());
    currentAdInfo = adMediaInfo;
    adActive = false;
    // Comparing against the previously loaded URL lets onStateChanged tell a new ad (onPlay) from
    // resuming the same one (onResume).
    urlChanged = !adMediaInfo.getUrl().equals(currentUrl);
    loadUrl(adMediaInfo.getUrl());
  }

  @Override
  public void pauseAd(AdMediaInfo adMediaInfo) {
    currentAdInfo = adMediaInfo;

    // The pause is applied only when the host's loaded URL is this ad's URL, so a pause request
    // cannot stop content that has replaced the ad.
    if (player != null && currentUrl != null && TextUtils.equals(currentUrl, ((PlayerImpl) playerHost).currentUrl)) {
      ((ExoPlaybackAdapter) player).setPlayWhenReady(false);
    }
  }

  @Override
  public void playAd(AdMediaInfo adMediaInfo) {
    adActive = true;
    currentAdInfo = adMediaInfo;
    startPlayback();
  }

  @Override
  public void release() {
    currentAdInfo = null;
    urlChanged = false;
    reset();
  }

  @Override
  public void removeCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
    callbacks.remove(videoAdPlayerCallback);
  }

  @Override
  public void stopAd(AdMediaInfo adMediaInfo) {
    currentAdInfo = adMediaInfo;
    // Reset the controller for showing content video
    ((CoreContext) coreState).setContentMode(true);
    reset();
  }

	@Override
	public final void onStateChanged(final boolean playWhenReady, final int playbackState) {
		// The values match ExoPlayer's playback states: 2 is buffering, 3 is ready and 4 is ended.
		switch (playbackState) {
    case 2: // buffering
      cancelTimer();
      break;
    case 3: // ready
      if (playWhenReady) {
        // The flag is cleared right away, so only the first ready-and-playing state of a new URL
        // reports onPlay and notifies the core that the ad started.
        if(urlChanged){
          urlChanged = false;
          if(adActive) {
            for (VideoAdPlayerCallback callback : callbacks) {
              callback.onPlay(currentAdInfo);
            }
            ((CoreContext) coreState).onAdStarted();
          }
        } else {
          if(adActive) {
            for (VideoAdPlayerCallback callback : callbacks) {
              callback.onResume(currentAdInfo);
            }
          }
        }
        // The timer is kept across pause and resume cycles and is only created again after
        // cancelTimer has cleared it.
        if (progressTimer == null) {
          progressTimer = new ProgressTimer(player, stateHandler);
        }
        progressTimer.start();
      } else {
        if(adActive) {
          for (VideoAdPlayerCallback callback : callbacks) {
            callback.onPause(currentAdInfo);
          }
        }
        cancelTimer();
      }
      break;
    case 4: // ended
      cancelTimer();
      
      if (adActive) {
        for (VideoAdPlayerCallback callback : callbacks) {
          callback.onEnded(currentAdInfo);
        }
      }
      
      break;
    default:
      break;
    }
  }
	
	@Override
  public final void onVideoSizeChanged(final int width, final int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    // Does nothing
  }
	
  @Override
  public final void onError(Exception e) {
    e.printStackTrace();
    
    if (adActive) {
      for (VideoAdPlayerCallback cb : callbacks) {
        cb.onError(currentAdInfo);
      }
    }
  }
    
  @Override
  public final void onRenderedFirstFrame() {

  }
  
  public final void loadUrl(String url) {
    currentUrl = url;
    adActive = true;
    
    // The host holds one current player, so content or a previous ad is released before the ad's
    // player is created.
    if (((PlayerImpl) playerHost).currentPlayer != null) {
      ((PlayerImpl) playerHost).releasePlayer(true);
    }
    
    player = ((PlayerImpl) playerHost).createPlayer(currentUrl, false, currentPosition, false, -1, null, 1.0f);
    
    if (player != null) {
      // The configured mute state is applied to each new player, and registering as a listener
      // routes its state and error events to onStateChanged and onError.
      setMuted(((CoreContext) coreState).playerConfig.getMute());
      ((PlayerListeners) ((ExoPlaybackAdapter) player).eventListeners).listeners.add(this);
    }
  }
}
