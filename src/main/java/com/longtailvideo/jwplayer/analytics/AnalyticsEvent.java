/*
 * Pairs an event type name with a parameter map that starts empty and that callers fill with
 * string keys and values.
 */
package com.longtailvideo.jwplayer.analytics;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvent {
    public String eventType;
    public Map<String, String> params;

    public AnalyticsEvent(String str) {
        eventType = str;
        params = new HashMap();
    }
}
