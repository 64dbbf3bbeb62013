/*
 * Holds a surface and a ratio, then applies that ratio with fit mode to the surface's aspect ratio
 * layout when run. The task can be posted to a handler so the change happens on that handler's
 * thread.
 */
package com.longtailvideo.jwplayer.player.surface;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

public final class AspectRatioFitRunnable implements Runnable {
  public final VideoSurface videoSurface;
  public final float aspectRatio;

  @Override
  public final void run() {
    VideoSurface surface = videoSurface;
    float ratio = aspectRatio;

    // The layout is dereferenced without a null check, so this must run only after the renderer
    // setup has created aspectRatioLayout.
    surface.aspectRatioLayout.setAspectRatio(ratio);
    surface.aspectRatioLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
  }

  public AspectRatioFitRunnable(VideoSurface videoSurface, float aspectRatio) {
    this.videoSurface = videoSurface;
    this.aspectRatio = aspectRatio;
  }
}
