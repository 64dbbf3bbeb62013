/*
 * Builds the whole view tree for a surface when run. It creates the aspect ratio layout, picks a
 * texture-based or surface-based renderer from the flag, and adds a black cover view. It stores
 * each object on the VideoSurface, which is what the other runnables and the ready listener later
 * read. The layout is inserted into the player view last, once its children are in place.
 */
package com.longtailvideo.jwplayer.player.surface;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.longtailvideo.jwplayer.player.surface.renderer.SurfaceViewRenderer;
import com.longtailvideo.jwplayer.player.surface.renderer.TextureViewRenderer;
import com.longtailvideo.jwplayer.player.surface.renderer.VideoRenderer;

public final class SetupRendererRunnable implements Runnable {
  public final VideoSurface videoSurface;
  public final boolean useTextureView;

  @Override
  public final void run() {
    VideoSurface surface = videoSurface;
    boolean useTextureView = this.useTextureView;

    // One params object is shared by the layout, the renderer view and the cover view, so all
    // three get the same size and gravity.
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
    layoutParams.gravity = 17;
    surface.aspectRatioLayout = new AspectRatioFrameLayout(surface.context, null);
    surface.aspectRatioLayout.setLayoutParams(layoutParams);
    Context context = surface.context;
    VideoRenderer renderer;
    if (useTextureView) {
      renderer = new TextureViewRenderer(context);
    } else {
      renderer = new SurfaceViewRenderer(context);
    }
    surface.renderer = renderer;
    renderer.getView().setLayoutParams(layoutParams);
    // The listener is attached before the view is added to any parent, so the creation callback,
    // which can fire after attachment, already finds it set.
    surface.renderer.setSurfaceReadyListener(surface.readyListener);
    surface.coverView = new View(surface.context);
    surface.coverView.setBackgroundColor(Color.BLACK);
    surface.coverView.setLayoutParams(layoutParams);
    // The renderer is added before the cover, and a frame layout draws later children on top, so
    // the black cover hides the video until its visibility is changed.
    surface.aspectRatioLayout.addView(surface.renderer.getView());
    surface.aspectRatioLayout.addView(surface.coverView);
    // Index 0 places the video layout beneath any views the player view already holds.
    surface.playerView.addView(surface.aspectRatioLayout, 0);
  }

  public SetupRendererRunnable(VideoSurface videoSurface, boolean useTextureView) {
    this.videoSurface = videoSurface;
    this.useTextureView = useTextureView;
  }
}
