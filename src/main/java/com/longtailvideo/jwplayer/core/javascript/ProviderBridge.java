/*
 * Carries MetaEventType events from the page to the given registries with no extra handling;
 * parsing, threading and fan-out all come from EventBridge.
 */
package com.longtailvideo.jwplayer.core.javascript;

import android.os.Handler;
import android.webkit.WebView;

import com.longtailvideo.jwplayer.core.javascript.listeners.EventRegistry;
import com.longtailvideo.jwplayer.core.javascript.events.MetaEventType;
import com.longtailvideo.jwplayer.core.eventparsers.EventParser;

public final class ProviderBridge extends EventBridge<MetaEventType> {
    /**
     * The superclass constructor registers this object on the WebView under str.
     */
    public ProviderBridge(Handler handler, WebView webView, String str, EventParser<MetaEventType> eventParser, EventRegistry<MetaEventType>[] eventRegistryArr) {
        super(handler, webView, str, MetaEventType.class, eventParser, eventRegistryArr);
    }
}
