/*
 * Watches ad and viewability events and runs a callback once an ad has played for an unbroken 2000
 * ms while the player is viewable. The constructor registers this object for the viewable event
 * and for the ad complete, pause and play events, and unregister removes all four. The handlers
 * share the adPlaying, viewable and delayElapsed flags, and each pending timer is a delayed task
 * on one Handler. Pause, complete and loss of viewability cancel that timer, and delayElapsed
 * stops the callback from running again until an ad completes.
 */
package com.longtailvideo.jwplayer.ads;

import android.os.Handler;

import com.longtailvideo.jwplayer.core.events.dispatch.EventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatch.EventRegistry;
import com.longtailvideo.jwplayer.core.events.types.AdEventType;
import com.longtailvideo.jwplayer.core.events.types.ConfigEventType;
import com.longtailvideo.jwplayer.events.AdCompleteEvent;
import com.longtailvideo.jwplayer.events.AdPauseEvent;
import com.longtailvideo.jwplayer.events.AdPlayEvent;
import com.longtailvideo.jwplayer.events.ViewableEvent;
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents$OnAdCompleteListener;
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents$OnAdPauseListener;
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents$OnAdPlayListener;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents$OnViewableListener;

/**
 * Runs the callback once an ad has been playing for two seconds while the player is viewable.
 */
public final class AdPlaybackTracker implements AdvertisingEvents$OnAdCompleteListener, AdvertisingEvents$OnAdPauseListener, AdvertisingEvents$OnAdPlayListener, VideoPlayerEvents$OnViewableListener {
    public EventDispatcher<AdEventType> adEvents;

    /**
     * May be null, in which case a finished delay only sets delayElapsed.
     */
    public Runnable callback = null;
    public boolean viewable = true;
    public boolean adPlaying = false;
    /**
     * Set when a delay finishes and cleared only by onAdComplete, so each ad triggers the callback
     * at most once.
     */
    public boolean delayElapsed = false;
    public EventDispatcher<ConfigEventType> viewableEvents;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds this
     * tracker.
     */
    public Handler handler = new Handler();

    public AdPlaybackTracker(EventDispatcher<AdEventType> eventDispatcher, EventDispatcher<ConfigEventType> viewableEvents2, Runnable runnable) {
        adEvents = eventDispatcher;
        viewableEvents = viewableEvents2;

        ((EventRegistry) viewableEvents).addListener(ConfigEventType.VIEWABLE, this);

        ((EventRegistry) adEvents).addListener(AdEventType.AD_COMPLETE, this);
        ((EventRegistry) adEvents).addListener(AdEventType.AD_PAUSE, this);
        ((EventRegistry) adEvents).addListener(AdEventType.AD_PLAY, this);

        callback = runnable;
    }

    public final void unregister() {
        ((EventRegistry) adEvents).removeListener(AdEventType.AD_COMPLETE, this);
        ((EventRegistry) adEvents).removeListener(AdEventType.AD_PAUSE, this);
        ((EventRegistry) adEvents).removeListener(AdEventType.AD_PLAY, this);

        ((EventRegistry) viewableEvents).removeListener(ConfigEventType.VIEWABLE, this);
    }

    public final void cancelPending() {
        // A null token removes every pending task and message on this handler, so any timer
        // started by a play or viewable event is dropped.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onAdComplete(AdCompleteEvent adCompleteEvent) {
        adPlaying = false;
        cancelPending();
        // Cleared so the next ad can start its own two-second timer.
        delayElapsed = false;
    }

    @Override
    public final void onAdPause(AdPauseEvent adPauseEvent) {
        adPlaying = false;
        cancelPending();
    }

    @Override
    public final void onAdPlay(AdPlayEvent adPlayEvent) {
        adPlaying = true;

        // Each play starts a full 2000 ms wait: playing at 0 ms, pausing at 1500 ms and playing
        // again at 3000 ms runs the callback at 5000 ms, not 3500 ms.
        if (viewable && !delayElapsed) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Stops a second queued timer from running the callback again, for example one
                    // left by two play events with no pause between them.
                    if (delayElapsed) {
                        return;
                    }
                    delayElapsed = true;
                    if (callback != null) {
                        callback.run();
                    }
                }
            }, 2000);
        }
    }

    @Override
    public final void onViewable(ViewableEvent viewableEvent) {
        boolean z = viewableEvent.viewable;
        // Only a change in viewability acts, so repeated events with the same value leave pending
        // timers alone.
        if (z != viewable) {
            if (!z) {
                cancelPending();
            } else if (adPlaying && !delayElapsed) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (delayElapsed) {
                            return;
                        }
                        delayElapsed = true;
                        if (callback != null) {
                            callback.run();
                        }
                    }
                }, 2000);
            }
        }
        viewable = z;
    }

}
