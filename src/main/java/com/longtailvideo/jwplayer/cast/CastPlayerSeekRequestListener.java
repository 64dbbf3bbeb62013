/*
 * Reports a seek to the core once the seek request succeeds, using the requested seconds as the
 * position; a failed request reports nothing.
 */
package com.longtailvideo.jwplayer.cast;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.longtailvideo.jwplayer.core.CoreContext;
import com.longtailvideo.jwplayer.core.playback.PlayerBase;

public final class CastPlayerSeekRequestListener implements PendingResult.StatusListener {
  /**
   * The core receives this requested value, for example 30.0, rather than a position read from the
   * receiver.
   */
  public final float seconds;
  public final CastPlayer player;

  public CastPlayerSeekRequestListener(CastPlayer castPlayer, float seconds) {
    this.player = castPlayer;
    this.seconds = seconds;
  }

  @Override
  public final void onComplete(Status result) {
    PlayerBase playerBase = player;
    float position = seconds;
    if (result.isSuccess()) {
      ((CoreContext) playerBase.core).onSeek(playerBase.providerId, position);
    }
  }
}
