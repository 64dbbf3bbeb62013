/*
 * Fires a seeked event through the core's event handler once a seek request succeeds, and a failed
 * request fires nothing. The provider id is passed as a single-quoted string and the requested
 * position as a bare float string.
 */
package com.longtailvideo.jwplayer.cast;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.longtailvideo.jwplayer.core.CoreContext;
import com.longtailvideo.jwplayer.core.CoreEventSink;
import com.longtailvideo.jwplayer.core.playback.PlayerBase;

public final class CastPlayerSeekCompleteListener implements PendingResult.StatusListener {
  /**
   * Sent with the event as requested, not read back from the receiver; Float.toString turns 12.5
   * into "12.5".
   */
  public final float seekPosition;
  public final CastPlayer player;

  public CastPlayerSeekCompleteListener(CastPlayer player, float seekPosition) {
    this.player = player;
    this.seekPosition = seekPosition;
  }

  @Override
  public final void onComplete(Status result) {
    PlayerBase playerBase = player;
    float position = seekPosition;
    if (result.isSuccess()) {
      ((CoreEventSink) ((CoreContext) playerBase.core).eventHandler)
          .fireEvent("'seeked'", String.format("'%s'", playerBase.providerId), Float.toString(position));
    }
  }
}
