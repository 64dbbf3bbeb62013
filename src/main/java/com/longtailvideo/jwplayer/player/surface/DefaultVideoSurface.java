/*
 * Adds teardown to the base surface. The renderer is detached at once on the calling thread, and
 * removal of the layout from the player view is posted to the shared handler.
 */
package com.longtailvideo.jwplayer.player.surface;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.core.EventDispatcher;
import com.longtailvideo.jwplayer.player.surface.renderer.VideoRenderer;

public final class DefaultVideoSurface extends VideoSurface {

  public DefaultVideoSurface(Context context, JWPlayerView playerView, Handler handler,
      EventDispatcher eventDispatcher) {
    super(context, playerView, handler, eventDispatcher);
  }

  public final void release() {
    VideoRenderer renderer = this.renderer;
    if (renderer != null) {
      // Clearing the listener first stops later surface callbacks from reaching the ready listener
      // while the view is being removed.
      renderer.setSurfaceReadyListener(null);
      aspectRatioLayout.removeView(renderer.getView());
      this.renderer = null;
    }

    // The field is read when the posted task runs, not when it is posted, so a layout created or
    // replaced in the meantime is the one that gets removed.
    handler.post(() -> {
      AspectRatioFrameLayout aspectRatioLayout = DefaultVideoSurface.this.aspectRatioLayout;
      if (aspectRatioLayout != null) playerView.removeView(aspectRatioLayout);
    });
  }
}
