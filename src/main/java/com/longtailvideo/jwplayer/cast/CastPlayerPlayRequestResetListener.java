/*
 * Clears esc once the request it listens to completes, whether it succeeded or failed.
 */
package com.longtailvideo.jwplayer.cast;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class CastPlayerPlayRequestResetListener implements PendingResult.StatusListener {
  public final CastPlayer player;

  public CastPlayerPlayRequestResetListener(CastPlayer player) {
    this.player = player;
  }

  @Override
  public final void onComplete(Status result) {
    player.esc = false;
  }
}
