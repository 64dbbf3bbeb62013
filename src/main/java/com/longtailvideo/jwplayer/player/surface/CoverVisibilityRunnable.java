/*
 * Applies a stored visibility value to the surface's cover view when run, and does nothing if no
 * cover exists yet.
 */
package com.longtailvideo.jwplayer.player.surface;

import android.view.View;

public final class CoverVisibilityRunnable implements Runnable {
  public final VideoSurface videoSurface;
  public final int visibility;

  @Override
  public final void run() {
    VideoSurface surface = videoSurface;
    int visibility = this.visibility;

    View coverView = surface.coverView;
    // coverView stays null until the renderer setup runs, so the guard lets this task be posted
    // earlier without failing.
    if (coverView != null) coverView.setVisibility(visibility);
  }

  public CoverVisibilityRunnable(VideoSurface videoSurface, int visibility) {
    this.videoSurface = videoSurface;
    this.visibility = visibility;
  }
}
