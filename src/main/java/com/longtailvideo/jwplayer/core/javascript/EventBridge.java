/*
 * Links player script events to native listeners. The constructor registers the bridge on the
 * WebView and lays out event names by enum ordinal. buildScript emits script that subscribes to
 * each name and calls onEvent with that ordinal. onEvent moves to the handler's thread, parses the
 * JSON payload with the EventParser, and dispatch hands the event to every registry in turn. No
 * event arrives until the built script has been run in the page.
 */
package com.longtailvideo.jwplayer.core.javascript;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.longtailvideo.jwplayer.core.javascript.listeners.EventRegistry;
import com.longtailvideo.jwplayer.core.javascript.events.EventNameProvider;
import com.longtailvideo.jwplayer.core.eventparsers.EventParser;
import com.longtailvideo.jwplayer.events.Event;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventBridge<T extends Enum<T> & EventNameProvider> implements ScriptProvider {
    /**
     * Names that onEvent leaves out of its per-event message; these events are still parsed and
     * dispatched.
     */
    public static final List<String> ignoredEvents = new ArrayList<String>(){{
        add("time");
        add("adTime");
    }};
    public Handler handler;
    /**
     * Indexed by ordinal, which is the same index the generated script passes back to onEvent.
     */
    public final T[] events;
    /**
     * eventNames[i] is the name of events[i], because getEnumConstants returns the constants in
     * ordinal order.
     */
    public final String[] eventNames;
    public final String interfaceName;
    public final EventParser<T> listener;
    /**
     * Every registry receives every event, in array order.
     */
    public final EventRegistry<T>[] listeners;

    @SuppressLint("AddJavascriptInterface")
    public EventBridge(Handler handler, WebView webView, String interfaceName, Class<T> cls, EventParser<T> eventParser, EventRegistry<T>[] eventRegistryArr) {
        this.handler = handler;
        this.interfaceName = interfaceName;
        this.events = cls.getEnumConstants();
        T[] enumConstants = cls.getEnumConstants();
        String[] strArr = new String[enumConstants.length];
        for (T t : enumConstants) {
            strArr[t.ordinal()] = t.getEventName();
        }
        this.eventNames = strArr;
        this.listener = eventParser;
        this.listeners = eventRegistryArr;
        // After this call the page can reach the object under interfaceName; onEvent is the only
        // JavascriptInterface method this class exposes.
        webView.addJavascriptInterface(this, this.interfaceName);
    }

    /**
     * Subclasses override this to rewrite the event before calling it. It runs on whatever thread
     * calls it.
     */
    public void dispatch(T type, Event event) {
        for (EventRegistry<T> eventRegistry : this.listeners) {
            eventRegistry.dispatch(type, event);
        }
    }


    /**
     * Emits one playerInstance.on subscription per name. For example, name ready at index 0 with
     * interface Bridge yields playerInstance.on('ready', function(params) { Bridge.onEvent(0,
     * JSON.stringify(params)); });
     */
    @Override
    public String buildScript() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.eventNames.length; i++) {
            String str = this.eventNames[i];
            // Only the exact name time is skipped, so that event never reaches native code through
            // this script; adTime is still subscribed.
            if (!str.equals("time")) {
                sb.append("playerInstance.on('");
                sb.append(str);
                sb.append("', function(params) { ");
                sb.append(this.interfaceName);
                sb.append(".onEvent(");
                sb.append(i);
                sb.append(", JSON.stringify(params)); });");
            }
        }
        return sb.toString();
    }

    /**
     * Called from the WebView's script side. Posting to the handler moves parsing and dispatch
     * onto the handler's thread, so registries are always called there.
     */
    @JavascriptInterface
    public void onEvent(final int i, final String str) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    final T t = EventBridge.this.events[i];
                    final String str2 = EventBridge.this.eventNames[i];
                    if (!ignoredEvents.contains(str2)) {
                        new StringBuilder().append("on('").append(str2).append("'), json: ").append(str);
                    }
                    // A payload that is not a JSON object throws here; the stack trace is printed
                    // and nothing is dispatched.
                    JSONObject jSONObject = new JSONObject(str);
                    dispatch(t, EventBridge.this.listener.parse(t, jSONObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
