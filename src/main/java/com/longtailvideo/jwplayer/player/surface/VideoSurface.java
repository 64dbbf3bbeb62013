/*
 * Shared state for one video output: the context, player view and handler, plus the layout,
 * renderer and cover that the setup runnable fills in. The runnables and renderers all read and
 * write these public fields directly. The nested ready listener joins the two sides. When a
 * renderer reports its surface, the listener blocks on surfaceLatch and then passes the renderer's
 * Surface to the player. It therefore needs surfaceLatch set before the callback, and it needs
 * renderer set whenever player is set.
 */
package com.longtailvideo.jwplayer.player.surface;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;
import android.view.View;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.core.EventDispatcher;
import com.longtailvideo.jwplayer.player.ExoPlaybackAdapter;
import com.longtailvideo.jwplayer.player.Player2;
import com.longtailvideo.jwplayer.player.lifecycle.LifecycleListener;
import com.longtailvideo.jwplayer.player.surface.renderer.VideoRenderer;

import java.util.concurrent.CountDownLatch;

public class VideoSurface implements LifecycleListener {
  public final Context context;
  public final JWPlayerView playerView;
  public final Handler handler;
  public final EventDispatcher eventDispatcher;
  public AspectRatioFrameLayout aspectRatioLayout;
  public VideoRenderer renderer;
  public View coverView;
  /**
   * If this is still null when the surface becomes ready, onSurfaceReady returns without giving
   * the surface to the player.
   */
  public CountDownLatch surfaceLatch;
  public Player2 player;
  public boolean ready;
  /**
   * Starts at -1 and is only assigned by the declaration shown here.
   */
  public int visibility = -1;
  /**
   * Created once per surface and passed to each renderer during setup.
   */
  public SurfaceReadyListener readyListener = new ReadyListener(this);

  public VideoSurface(Context context, JWPlayerView playerView, Handler handler,
      EventDispatcher eventDispatcher) {
    this.context = context;
    this.playerView = playerView;
    this.handler = handler;
    this.eventDispatcher = eventDispatcher;
  }

  /**
   * Waits until the latch is released, then hands the renderer's surface to the player.
   */
  public static final class ReadyListener implements SurfaceReadyListener {
    public final VideoSurface videoSurface;

    ReadyListener(VideoSurface videoSurface) {
      this.videoSurface = videoSurface;
    }

    public final void onSurfaceReady() {
      try {
        CountDownLatch surfaceLatch = videoSurface.surfaceLatch;
        if (surfaceLatch != null) {
          // Blocks the thread that delivered the surface callback until something else counts the
          // latch down.
          surfaceLatch.await();
          Player2 player = videoSurface.player;
          if (player != null) {
            // renderer is dereferenced without a check, so it must be set whenever player is
            // non-null.
            Surface surface = videoSurface.renderer.getSurface();
            ((ExoPlaybackAdapter) player).setSurface(surface);
          }
        }
      } catch (InterruptedException e) {
        // On interruption the surface is not handed to the player, and the error is only printed.
        e.printStackTrace();
      }
    }
  }
}
