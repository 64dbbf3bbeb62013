/*
 * Adapts a PlayerControl to the bridge's listener type; TickDataTask casts back to this class to
 * reach the control.
 */
package com.longtailvideo.jwplayer.core.playback;

public final class PlayerControlListener implements ThreadSafeJsBridge.BridgeListener {
    public final PlayerControl control;

    public PlayerControlListener(PlayerControl playerControl) {
        this.control = playerControl;
    }
}
