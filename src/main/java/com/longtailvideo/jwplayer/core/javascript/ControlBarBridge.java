/*
 * Receives the control bar visibility callback from the page's script and hands it to the shared
 * EventBridge path. That path parses the JSON on the handler's thread and passes the result to the
 * registries given at construction.
 */
package com.longtailvideo.jwplayer.core.javascript;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.longtailvideo.jwplayer.core.javascript.listeners.EventRegistry;
import com.longtailvideo.jwplayer.core.javascript.events.ControlEventType;
import com.longtailvideo.jwplayer.core.eventparsers.EventParser;

public final class ControlBarBridge extends EventBridge<ControlEventType> {
    public ControlBarBridge(Handler handler, WebView webView, String str, EventParser<ControlEventType> eventParser, EventRegistry<ControlEventType>[] eventRegistryArr) {
        super(handler, webView, str, ControlEventType.class, eventParser, eventRegistryArr);
    }

    /**
     * The page can call this under the interface name. Index 2 selects the ControlEventType
     * constant with ordinal 2, so reordering that enum changes which event this raises.
     */
    @JavascriptInterface
    public final void onControlBarVisibilityChanged(String str) {
        onEvent(2, str);
    }
}
