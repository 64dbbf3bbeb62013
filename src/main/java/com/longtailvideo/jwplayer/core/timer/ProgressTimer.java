/*
 * Polls the player every 100 ms while running and passes its position and duration, in seconds, to
 * an ad event sender.
 */
package com.longtailvideo.jwplayer.core.timer;

import android.os.CountDownTimer;

import com.longtailvideo.jwplayer.ima.AdEventSender;
import com.longtailvideo.jwplayer.player.ExoPlaybackAdapter;
import com.longtailvideo.jwplayer.player.Player2;

public final class ProgressTimer extends CountDownTimer {
    public final Player2 player;
    public final AdEventSender progressListener;

    public ProgressTimer(Player2 player, AdEventSender progressListener) {
        // A Long.MAX_VALUE countdown never finishes in practice, so ticks continue until the timer
        // is cancelled.
        super(Long.MAX_VALUE, 100);
        this.player = player;
        this.progressListener = progressListener;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Assumes the player is an ExoPlaybackAdapter; milliseconds become seconds, so 1500 ms is
        // sent as 1.5.
        progressListener.sendAdTime(((double) ((ExoPlaybackAdapter) this.player).getPosition() / 1000), ((double) ((ExoPlaybackAdapter) this.player).getDuration() / 1000));
    }

    @Override
    public final void onFinish() {
        // NO_OP
    }
}
