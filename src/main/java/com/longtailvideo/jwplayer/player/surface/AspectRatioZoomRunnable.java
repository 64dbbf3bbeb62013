/*
 * Holds a surface and a ratio, then applies that ratio with zoom mode to the surface's aspect
 * ratio layout when run. Zoom crops the video to fill the layout instead of letting it fit inside.
 */
package com.longtailvideo.jwplayer.player.surface;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

public final class AspectRatioZoomRunnable implements Runnable {
  public final VideoSurface videoSurface;
  public final float aspectRatio;

  @Override
  public final void run() {
    VideoSurface surface = videoSurface;
    float ratio = aspectRatio;

    // Like the fit variant, this requires aspectRatioLayout to exist already, because there is no
    // null guard here.
    surface.aspectRatioLayout.setAspectRatio(ratio);
    surface.aspectRatioLayout
        .setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
  }

  public AspectRatioZoomRunnable(VideoSurface videoSurface, float aspectRatio) {
    this.videoSurface = videoSurface;
    this.aspectRatio = aspectRatio;
  }
}
