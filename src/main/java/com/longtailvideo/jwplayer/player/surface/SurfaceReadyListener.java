/*
 * Declares no methods; renderers cast it to VideoSurface.ReadyListener to notify it.
 */
package com.longtailvideo.jwplayer.player.surface;

public interface SurfaceReadyListener {
}
