/*
 * Renders video into a SurfaceView and relays the holder's lifecycle to the ready listener. On
 * creation it calls onSurfaceReady, which can hand the surface to the player. On destruction it
 * clears the player's surface. Both paths cast the listener to VideoSurface.ReadyListener, so any
 * other SurfaceReadyListener would fail with a ClassCastException.
 */
package com.longtailvideo.jwplayer.player.surface.renderer;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.longtailvideo.jwplayer.player.ExoPlaybackAdapter;
import com.longtailvideo.jwplayer.player.Player2;
import com.longtailvideo.jwplayer.player.surface.SurfaceReadyListener;
import com.longtailvideo.jwplayer.player.surface.VideoSurface;

public final class SurfaceViewRenderer extends SurfaceView
    implements SurfaceHolder.Callback2, VideoRenderer {
  public SurfaceReadyListener readyListener;

  public SurfaceViewRenderer(Context context) {
    super(context);
    // Registering itself as the holder callback is what makes surfaceCreated and surfaceDestroyed
    // fire on this object.
    getHolder().addCallback(this);
  }

  @Override
  public final void setSurfaceReadyListener(SurfaceReadyListener listener) {
    readyListener = listener;
  }

  @Override
  public final Surface getSurface() {
    return getHolder().getSurface();
  }

  @Override
  public final void surfaceCreated(SurfaceHolder surfaceHolder) {
    // A null listener, for example after release cleared it, means surface creation is ignored.
    SurfaceReadyListener surfaceReadyListener = readyListener;
    if (surfaceReadyListener != null) {
      ((VideoSurface.ReadyListener) surfaceReadyListener).onSurfaceReady();
    }
  }

  @Override
  public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
  }

  @Override
  public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    // The player's surface is set to null before the holder's surface goes away, so the player
    // does not keep drawing into a destroyed surface.
    if (readyListener != null) {
      Player2 player = ((VideoSurface.ReadyListener) readyListener).videoSurface.player;
      if (player != null) {
        ((ExoPlaybackAdapter) player).setSurface(null);
      }
    }
  }

  @Override
  public final void surfaceRedrawNeeded(SurfaceHolder surfaceHolder) {
  }

  @Override
  public final View getView() {
    return this;
  }
}
