/*
 * Clears esc when a play request fails, so a failed retry leaves no further play pending for the
 * next item load.
 */
package com.longtailvideo.jwplayer.cast;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class CastPlayerPlayRequestFailureListener implements PendingResult.StatusListener {
  public final CastPlayer player;

  public CastPlayerPlayRequestFailureListener(CastPlayer player) {
    this.player = player;
  }

  @Override
  public final void onComplete(Status result) {
    CastPlayer castPlayer = player;
    if (!result.isSuccess()) {
      castPlayer.esc = false;
    }
  }
}
