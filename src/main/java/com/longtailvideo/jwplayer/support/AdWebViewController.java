/*
 * Switches a WebView between software and hardware rendering layers as ads start and end, and
 * stops the player's own playback when a script-based ad begins. The constructor registers this
 * one object with the ad dispatcher for break-end, complete, skipped and play events, and with the
 * player dispatcher for the ready event. The complete and ready callbacks are subscribed but take
 * no action, so only play, skip and break-end change the layer.
 */
package com.longtailvideo.jwplayer.support;

import android.view.View;
import android.webkit.WebView;

import com.longtailvideo.jwplayer.core.PlayerCore;
import com.longtailvideo.jwplayer.core.events.dispatchers.AdEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.PlayerEventDispatcher;
import com.longtailvideo.jwplayer.core.events.types.AdEventType;
import com.longtailvideo.jwplayer.core.events.types.SetupEventType;
import com.longtailvideo.jwplayer.core.playback.PlayerBase;
import com.longtailvideo.jwplayer.events.AdBreakEndEvent;
import com.longtailvideo.jwplayer.events.AdCompleteEvent;
import com.longtailvideo.jwplayer.events.AdPlayEvent;
import com.longtailvideo.jwplayer.events.AdSkippedEvent;
import com.longtailvideo.jwplayer.events.ReadyEvent;
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents$OnAdBreakEndListener;
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents$OnAdCompleteListener;
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents$OnAdPlayListener;
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents$OnAdSkippedListener;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents$OnReadyListener;
import com.longtailvideo.jwplayer.media.ads.AdSource;

public final class AdWebViewController implements AdvertisingEvents$OnAdBreakEndListener,
                                                  AdvertisingEvents$OnAdCompleteListener,
                                                  AdvertisingEvents$OnAdPlayListener,
                                                  AdvertisingEvents$OnAdSkippedListener,
                                                  VideoPlayerEvents$OnReadyListener {
    public final PlayerCore player;

    public final PlayerBase playbackController;

    public final WebView webView;

    public AdWebViewController(WebView view, PlayerCore player,
                               AdEventDispatcher mediasourceController, PlayerEventDispatcher playerController,
                               PlayerBase playbackController) {
        this.player = player;
        this.playbackController = playbackController;
        this.webView = view;

        // Registration is the constructor's last work, after the three fields are assigned, so any
        // callback the dispatchers deliver sees player, playbackController and webView already
        // set.
        mediasourceController.addListener(AdEventType.AD_BREAK_END, this);
        mediasourceController.addListener(AdEventType.AD_COMPLETE, this);
        mediasourceController.addListener(AdEventType.AD_SKIPPED, this);
        mediasourceController.addListener(AdEventType.AD_PLAY, this);

        playerController.addListener(SetupEventType.READY, this);
    }

    @Override
    public final void onAdBreakEnd(AdBreakEndEvent event) {
        // Only a break from the VAST source puts the WebView back on a software layer; breaks from
        // other sources leave the current layer untouched.
        if (event.adSource == AdSource.VAST) {
            setSoftwareLayer(true);
        }
    }

    @Override
    public final void onAdComplete(AdCompleteEvent event) {
        // Intentionally empty
    }

    @Override
    public final void onAdPlay(AdPlayEvent event) {
        // For a JavaScript or vpaid-js ad, content playback is stopped and the WebView moves to a
        // hardware layer; a skip of such an ad or a VAST break end moves it back to software.
        if (isScriptAdType(event.adType)) {
            playbackController.stop();
            setSoftwareLayer(false);
        }
    }

    @Override
    public final void onAdSkipped(AdSkippedEvent event) {
        if (isScriptAdType(event.adType)) {
            setSoftwareLayer(true);
        }
    }

    @Override
    public final void onReady(ReadyEvent event) {
        // Intentionally do nothing
    }

    public final void setSoftwareLayer(boolean on) {
        // A true argument selects LAYER_TYPE_SOFTWARE and false selects LAYER_TYPE_HARDWARE; the
        // null paint argument leaves the layer without a custom paint.
        webView.setLayerType(on ? View.LAYER_TYPE_SOFTWARE : View.LAYER_TYPE_HARDWARE, null);
    }

    public static boolean isScriptAdType(String type) {
        // Putting the constant first makes a null type return false instead of throwing; matching
        // is exact and case-sensitive, so "VPAID-JS" gives false.
        return "application/javascript".equals(type) || "vpaid-js".equals(type);
    }
}
