/*
 * Handles the result of a cast item load request. On failure it reports a provider error and then
 * either moves to the next playlist item through the web player or ends the cast session. On
 * success it fires itemLoaded with the receiver's position in whole seconds. It then reports
 * PLAYING if the receiver is playing, or calls play when esc was set by a failed play request.
 */
package com.longtailvideo.jwplayer.cast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.core.CoreContext;
import com.longtailvideo.jwplayer.core.CoreEventSink;
import com.longtailvideo.jwplayer.core.EventDispatcher;
import com.longtailvideo.jwplayer.core.PlaybackState;
import com.longtailvideo.jwplayer.core.ScriptEvaluator;
import com.longtailvideo.jwplayer.core.playback.PlayerBase;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.List;

public final class CastPlayerItemLoadedListener implements PendingResult.StatusListener {
  public final CastPlayer player;

  public CastPlayerItemLoadedListener(CastPlayer player) {
    this.player = player;
  }

  @Override
  public final void onComplete(Status result) {
    CastPlayer castPlayer = player;
    if (!result.isSuccess()) {
      PlayerConfig config = castPlayer.config;
      // The playlist comes from the config and the index from the player core; with three items, a
      // failure at index 0 or 1 moves on, while at index 2 it ends the session.
      List<PlaylistItem> playlist = config != null ? config.playlist : null;
      // Skip to the next item unless the failed one is the last of the playlist
      if ((playlist != null) && (((EventDispatcher) castPlayer.playerCore).playlistIndex < playlist.size() - 1)) {
        ((CoreContext) castPlayer.core).onProviderError(((PlayerBase) castPlayer).providerId, "Failed to load an item. Falling back to next item");
        ((ScriptEvaluator) ((CoreEventSink) ((CoreContext) castPlayer.core).eventHandler).scriptEvaluator).evaluate("next();");
        return;
      }
      ((CoreContext) castPlayer.core).onProviderError(((PlayerBase) castPlayer).providerId, "Failed to load an item. Ending of cast session");
      castPlayer.castContext.getSessionManager().endCurrentSession(true);
      return;
    }
    RemoteMediaClient client = castPlayer.getRemoteMediaClient();
    // Nothing is fired without a remote client or a provider id.
    if (client != null && ((PlayerBase) castPlayer).providerId != null) {
      // Milliseconds are cut to whole seconds; for example, 65432 ms becomes "65".
      String position = String.valueOf(client.getApproximateStreamPosition() / 1000L);
      ((CoreEventSink) ((CoreContext) castPlayer.core).eventHandler)
          .fireEvent("'itemLoaded'", String.format("'%s'", ((PlayerBase) castPlayer).providerId), position);
      if (client.isPlaying()) {
        ((CoreContext) castPlayer.core).onPlaybackStateChanged(((PlayerBase) castPlayer).providerId, PlaybackState.PLAYING);
      } else if (castPlayer.esc) {
        castPlayer.play();
      }
    }
  }
}
