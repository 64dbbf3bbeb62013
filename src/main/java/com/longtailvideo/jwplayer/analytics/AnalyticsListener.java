/*
 * Turns player lifecycle, setup, playlist, page-load and fetch callbacks into updates on one
 * shared AnalyticsTracker. Setup start opens the "se" timer, onLoadType tags that timer with a
 * "ut" parameter, and the playlist item's mediaId becomes the session id. Setup errors and fetch
 * results are reported through sendError under "sse". onPaused and onResumed together add the time
 * spent paused to every open timer's pausedTime, which endTiming subtracts, and the finished
 * WebView is handed to the tracker's sink.
 */
package com.longtailvideo.jwplayer.analytics;

import android.os.SystemClock;
import android.webkit.WebView;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.core.playback.PlaybackController.PlaybackCallbacks;
import com.longtailvideo.jwplayer.core.updater.CoreManager.ResultListener;
import com.longtailvideo.jwplayer.core.updater.FetchResult;
import com.longtailvideo.jwplayer.core.webview.InterceptingWebViewClient.PageFinishedListener;
import com.longtailvideo.jwplayer.events.PlaylistItemEvent;
import com.longtailvideo.jwplayer.events.SetupErrorEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents$OnPlaylistItemListener;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents$OnSetupErrorListener;
import com.longtailvideo.jwplayer.ima.AdsListener;

import java.util.Iterator;
import java.util.Map;

public final class AnalyticsListener implements JWPlayerView.LifecycleListener, PlaybackCallbacks, ResultListener, PageFinishedListener, AdsListener, VideoPlayerEvents$OnPlaylistItemListener, VideoPlayerEvents$OnSetupErrorListener {
    public final AnalyticsTracker tracker;
    public long pausedAt;

    public boolean ready;

    public AnalyticsListener(AnalyticsTracker tracker2) {
        tracker = tracker2;
    }

    @Override
    public final void onSetupStarted() {
        tracker.startTiming("se");
    }

    @Override
    public final void onPaused() {
        pausedAt = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onResumed() {
        // pausedAt stays 0 until the first onPaused, so a resume with no recorded pause adds
        // nothing; pausing at 10000 ms and resuming at 13000 ms adds 3000 ms to each open timer.
        if (pausedAt > 0) {
            long elapsedRealtime = SystemClock.elapsedRealtime() - pausedAt;
            // Exclude the time spent paused from every running timer
            Iterator<Map.Entry<String, TimedEvent>> it = tracker.timers.entrySet().iterator();
            while (it.hasNext()) {
                it.next().getValue().pausedTime += elapsedRealtime;
            }
        }
    }


    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        String str = playlistItemEvent.playlistItem.mediaId;
        // Later timed events and errors carry this value as their "id" parameter.
        tracker.sessionId = str;
    }

    @Override
    public final void onSetupError(SetupErrorEvent errorEvent) {
        tracker.sendError("sse", 300, errorEvent.message);
    }

    @Override
    public final void onPageFinished(WebView webView) {
        tracker.sink.webView = webView;
    }

    @Override
    public final void onLoadType(byte b) {
        // With no open "se" timer, for example before onSetupStarted, the load type is dropped.
        AnalyticsEvent timedEvent = tracker.timers.get("se");
        if (timedEvent != null) {
            // Load types map to "ut" as 0 to 0, 2 to 1, 3 to 3, 4 to 2 and 5 to 4; any other
            // value, such as 1, leaves "ut" unset.
            if (b != 0) {
                if (b == 2) {
                    timedEvent.params.put("ut", "1");
                } else if (b != 3) {
                    if (b == 4) {
                        timedEvent.params.put("ut", "2");
                    } else if (b == 5) {
                        timedEvent.params.put("ut", "4");
                    }
                } else {
                    timedEvent.params.put("ut", "3");
                }
            } else {
                timedEvent.params.put("ut", "0");
            }
        }
    }

    @Override
    public final void onFetchResult(FetchResult fetchResult) {
        int c = fetchResult.status;
        // Statuses 1 to 5 map to codes 100 to 104, so status 3 gives 102, and any other status
        // gives -1; the empty message means no "sem" parameter is added.
        tracker.sendError("sse", c == 1 ? 100 : (c == 2 ? 101 : (c == 3 ? 102 : (c == 4 ? 103 : (c == 5 ? 104 : -1)))), "");
    }

}
