/*
 * Switches the surface's aspect ratio layout to fill mode when run, stretching the video to the
 * layout's size. The ratio already on the layout is left unchanged.
 */
package com.longtailvideo.jwplayer.player.surface;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

public final class ResizeModeFillRunnable implements Runnable {
  public final VideoSurface videoSurface;

  @Override
  public final void run() {
    videoSurface.aspectRatioLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
  }

  public ResizeModeFillRunnable(VideoSurface videoSurface) {
    this.videoSurface = videoSurface;
  }
}
