/*
 * Keeps analytics state: an enable flag per event name, with every name in EventNames.all starting
 * enabled, a map of open timers keyed by event name, and the current session id. startTiming opens
 * a timer, and endTiming closes it with paused time excluded and passes it to recordOnce.
 * recordOnce adds the session id to enabled events and turns the "se" event off after its first
 * pass. sendError assembles error parameters from a code and an optional message.
 */
package com.longtailvideo.jwplayer.analytics;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTracker implements EventTracker {
    public final Map<String, Boolean> enabledEvents;
    public final AnalyticsSink sink;

    
    public final Map<String, TimedEvent> timers;
    public String sessionId;

    public AnalyticsTracker(AnalyticsSink v) {
        sink = v;
        enabledEvents = new HashMap();
        timers = new HashMap();
        for (String str : EventNames.all) {
            enabledEvents.put(str, Boolean.TRUE);
        }
    }

    public final void sendError(String str, int sec, String str2) {
        Map hashMap = new HashMap();
        if (str2 != null && str2.length() > 0) {
            // The prefix is 22 characters long, so "Error loading player: timeout" keeps only
            // "timeout".
            if (str2.startsWith("Error loading player: ")) {
                str2 = str2.substring(22);
            }
            // Messages longer than 64 characters keep their first 64, and null or empty messages
            // add no "sem" key.
            hashMap.put("sem", str2.length() > 64 ? str2.substring(0, 64) : str2);
        }
        hashMap.put("sec", String.valueOf(sec));
        if (!TextUtils.isEmpty(sessionId)) {
            hashMap.put("id", sessionId);
        }
    }

    public final void endTiming(String str) {
        long SystemClockRealTime = SystemClock.elapsedRealtime();
        TimedEvent timedEvent = (TimedEvent) timers.get(str);
        if (timedEvent != null) {
            timedEvent.endTime = SystemClockRealTime;
            // Starting at 1000 ms and ending at 6000 ms with 1500 ms paused gives a duration of
            // 3500 ms; the timer stays in the map afterwards.
            timedEvent.setDuration((SystemClockRealTime - timedEvent.startedAt) - timedEvent.pausedTime);
            recordOnce(timedEvent);
        }
    }

    public final void recordOnce(TimedEvent timedEvent) {
        String str = timedEvent.eventType;
        // A name missing from enabledEvents counts as disabled.
        if (enabledEvents.get(str) != null && ((Boolean) enabledEvents.get(str)).booleanValue()) {
            addSessionId(timedEvent);
            if (str.equals("se")) {
                // Marks setup timing disabled after its first pass through here.
                enabledEvents.put(str, Boolean.FALSE);
            }
        }
    }

    public final void startTiming(String str) {
        // Replaces any open timer of the same name, restarting its clock and dropping its paused
        // time.
        timers.put(str, new TimedEvent(str));
    }

    public final void addSessionId(AnalyticsEvent analyticsEvent) {
        if (!TextUtils.isEmpty(sessionId)) {
            analyticsEvent.params.put("id", sessionId);
        }
    }

}
