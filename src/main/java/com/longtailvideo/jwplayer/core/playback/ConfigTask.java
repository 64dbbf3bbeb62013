/*
 * Applies the controller's config to its player manager when run. The config is read at run time,
 * so a change made before the task runs still takes effect.
 */
package com.longtailvideo.jwplayer.core.playback;

import com.longtailvideo.jwplayer.player.PlayerImpl;

public final class ConfigTask implements Runnable {
    public final PlaybackController controller;

    @Override
    public final void run() {
        // The manager must be a PlayerImpl, or the cast below throws.
        PlaybackController controller = this.controller;
        ((PlayerImpl) controller.playerManager).setConfig(controller.config);
    }

    public ConfigTask(PlaybackController playbackController) {
        this.controller = playbackController;
    }
}
