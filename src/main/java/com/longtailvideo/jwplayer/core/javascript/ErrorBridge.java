/*
 * Carries player errors from the page to the registries. Each parsed ErrorEvent2 is swapped for an
 * ErrorEvent that also holds any native exception stored in the shared ErrorLog under the event's
 * error id. Native code can raise an error directly through reportError.
 */
package com.longtailvideo.jwplayer.core.javascript;

import android.os.Handler;
import android.webkit.WebView;

import com.longtailvideo.jwplayer.core.javascript.listeners.EventRegistry;
import com.longtailvideo.jwplayer.core.javascript.events.ErrorEvent2;
import com.longtailvideo.jwplayer.core.javascript.events.PlayerEventType;
import com.longtailvideo.jwplayer.core.eventparsers.ErrorLog;
import com.longtailvideo.jwplayer.core.eventparsers.EventParser;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.Event;

public final class ErrorBridge extends EventBridge<PlayerEventType> {
    /**
     * Shared with whatever code records exceptions; dispatch takes entries out of it by error id.
     */
    public ErrorLog errorLog;

    public ErrorBridge(Handler handler, WebView webView, String str, EventParser<PlayerEventType> eventParser, EventRegistry<PlayerEventType>[] eventRegistryArr, ErrorLog errorLog) {
        super(handler, webView, str, PlayerEventType.class, eventParser, eventRegistryArr);
        this.errorLog = errorLog;
    }

    @Override
    public final void dispatch(PlayerEventType playerEventType, Event event) {
        if (event instanceof ErrorEvent2) {
            ErrorEvent2 errorEvent = (ErrorEvent2) event;
            ErrorLog log = this.errorLog;
            int errorId = errorEvent.errorId;
            // -1 means no native exception was recorded for this error
            Exception exception = errorId == -1 ? null : log.exceptions.remove(Integer.valueOf(errorId));
            event = new ErrorEvent(((ErrorEvent) errorEvent).message, exception);
        }
        super.dispatch(playerEventType, event);
    }

    /**
     * Runs dispatch on the caller's thread, not through the handler, and attaches no exception.
     */
    public final void reportError(String message) {
        ErrorEvent event = new ErrorEvent(message, null);
        this.dispatch(PlayerEventType.ERROR, event);
    }
}
