// Stand-in for the video player SDK (not served): the listener interfaces of ad events.
package com.longtailvideo.jwplayer.events.listeners;

import com.longtailvideo.jwplayer.events.AdBreakEndEvent;
import com.longtailvideo.jwplayer.events.AdBreakStartEvent;
import com.longtailvideo.jwplayer.events.AdCompleteEvent;
import com.longtailvideo.jwplayer.events.AdErrorEvent;
import com.longtailvideo.jwplayer.events.AdPauseEvent;
import com.longtailvideo.jwplayer.events.AdPlayEvent;
import com.longtailvideo.jwplayer.events.AdSkippedEvent;
import com.longtailvideo.jwplayer.events.BeforePlayEvent;

public interface AdvertisingEvents {

    interface OnBeforePlayListener {
        void onBeforePlay(BeforePlayEvent event);
    }

    /**
     * The stub player calls none of these ad listeners, as its ads never play; the real player
     * calls them while ads run.
     */
    interface OnAdPlayListener {
        void onAdPlay(AdPlayEvent event);
    }

    interface OnAdPauseListener {
        void onAdPause(AdPauseEvent event);
    }

    interface OnAdCompleteListener {
        void onAdComplete(AdCompleteEvent event);
    }

    interface OnAdSkippedListener {
        void onAdSkipped(AdSkippedEvent event);
    }

    interface OnAdErrorListener {
        void onAdError(AdErrorEvent event);
    }

    interface OnAdBreakStartListener {
        void onAdBreakStart(AdBreakStartEvent event);
    }

    interface OnAdBreakEndListener {
        void onAdBreakEnd(AdBreakEndEvent event);
    }
}
