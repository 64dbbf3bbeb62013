/*
 * Subscribes to the events of a named player plugin rather than of the player itself. buildScript
 * waits for the player's ready signal, fetches the plugin with getPlugin, and if it exists
 * attaches one handler per event name that calls onEvent with that name's ordinal. Parsing and
 * dispatch then follow the EventBridge path.
 */
package com.longtailvideo.jwplayer.core.javascript;

import android.os.Handler;
import android.webkit.WebView;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.longtailvideo.jwplayer.core.javascript.listeners.EventRegistry;
import com.longtailvideo.jwplayer.core.javascript.events.EventNameProvider;
import com.longtailvideo.jwplayer.core.eventparsers.EventParser;

public final class PluginBridge<T extends Enum<T> & EventNameProvider> extends EventBridge<T> {
    public final String pluginName;

    /**
     * str2 is the plugin name passed to getPlugin and used in the script's variable name.
     */
    public PluginBridge(Handler handler, WebView webView, String str, Class<T> cls, EventParser<T> eventParser, EventRegistry<T>[] eventRegistryArr, String str2) {
        super(handler, webView, str, cls, eventParser, eventRegistryArr);
        this.pluginName = str2;
    }

    @Override
    public final String buildScript() {
        String outline52 = GeneratedOutlineSupport.outline52(new StringBuilder(), this.pluginName, "Plugin");
        StringBuilder sb = new StringBuilder();
        // The related plugin waits for relatedReady instead of ready, so its subscriptions attach
        // only once that event fires.
        GeneratedOutlineSupport.outline113(sb, "playerInstance.on(",
                this.pluginName.equals("related") ? "'relatedReady'" : "'ready'", ", function(params) { ", outline52);
        sb.append(" = playerInstance.getPlugin('");
        // The if guard leaves the plugin unsubscribed when getPlugin returns nothing.
        GeneratedOutlineSupport.outline113(sb, this.pluginName, "'); if(", outline52, ") { ");
        // Unlike the base script, no name is skipped here, so a plugin event named time would
        // still be subscribed.
        for (int i = 0; i < this.eventNames.length; i++) {
            sb.append(outline52);
            sb.append(".on('");
            sb.append(this.eventNames[i]);
            sb.append("', function(params) { ");
            sb.append(this.interfaceName);
            sb.append(".onEvent(");
            sb.append(i);
            sb.append(", JSON.stringify(params)); });");
        }
        sb.append("} });");
        return sb.toString();
    }
}
