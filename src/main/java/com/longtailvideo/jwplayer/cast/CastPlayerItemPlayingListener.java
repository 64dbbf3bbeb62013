/*
 * Handles a play request's result: success reports PLAYING for the cast player's provider id,
 * while failure sets esc so that CastPlayerItemLoadedListener calls play again after the next item
 * load.
 */
package com.longtailvideo.jwplayer.cast;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.longtailvideo.jwplayer.core.CoreContext;
import com.longtailvideo.jwplayer.core.PlaybackState;
import com.longtailvideo.jwplayer.core.playback.PlayerBase;

public final class CastPlayerItemPlayingListener implements PendingResult.StatusListener {
  public final CastPlayer player;

  public CastPlayerItemPlayingListener(CastPlayer player) {
    this.player = player;
  }

  @Override
  public final void onComplete(Status result) {
    CastPlayer castPlayer = player;
    if (result.isSuccess()) {
      ((CoreContext) castPlayer.core).onPlaybackStateChanged(((PlayerBase) castPlayer).providerId, PlaybackState.PLAYING);
    } else {
      castPlayer.esc = true;
    }
  }
}
