/*
 * Renders video into a TextureView and relays texture lifecycle events to the ready listener. When
 * the texture becomes available it calls onSurfaceReady, which fetches the Surface through
 * getSurface. On destruction it first clears the player's surface, then releases the cached
 * Surface. getSurface and the release step lock on the same object, so a wrapper cannot be created
 * while the old one is being released. After destruction, the next getSurface call builds a new
 * wrapper around the current texture.
 */
package com.longtailvideo.jwplayer.player.surface.renderer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.longtailvideo.jwplayer.player.ExoPlaybackAdapter;
import com.longtailvideo.jwplayer.player.Player2;
import com.longtailvideo.jwplayer.player.surface.SurfaceReadyListener;
import com.longtailvideo.jwplayer.player.surface.VideoSurface;

public final class TextureViewRenderer extends TextureView
    implements TextureView.SurfaceTextureListener, VideoRenderer {
  public SurfaceReadyListener readyListener;
  public Surface surface;

  public TextureViewRenderer(Context context) {
    super(context);
    // Without this registration no texture callbacks reach this object, and the ready listener is
    // never notified.
    setSurfaceTextureListener(this);
  }

  @Override
  public final void setSurfaceReadyListener(SurfaceReadyListener listener) {
    readyListener = listener;
  }

  // Lazily wraps the view's texture in a Surface and reuses it afterwards.
  @Override
  public final synchronized Surface getSurface() {
    if (surface == null) {
      surface = new Surface(getSurfaceTexture());
    }
    return surface;
  }

  @Override
  public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
    SurfaceReadyListener surfaceReadyListener = readyListener;
    // The cast requires the listener to be a VideoSurface.ReadyListener; a null listener means
    // availability is ignored.
    if (surfaceReadyListener != null) {
      ((VideoSurface.ReadyListener) surfaceReadyListener).onSurfaceReady();
    }
  }

  @Override
  public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
  }

  @Override
  public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
    // The player is detached first, so it stops using the Surface before that Surface is released
    // below.
    if (readyListener != null) {
      Player2 player = ((VideoSurface.ReadyListener) readyListener).videoSurface.player;
      if (player != null) {
        ((ExoPlaybackAdapter) player).setSurface(null);
      }
    }
    synchronized (this) {
      if (surface != null) {
        surface.release();
        // Nulling the field makes the next getSurface call wrap a fresh texture instead of
        // returning the released Surface.
        surface = null;
      }
    }
    // Returning true tells TextureView to release the SurfaceTexture itself once this callback
    // returns.
    return true;
  }

  @Override
  public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
  }

  @Override
  public final View getView() {
    return this;
  }
}
