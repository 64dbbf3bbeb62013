/*
 * Timestamps its own creation with elapsedRealtime. When given a duration, it writes it into a
 * type-specific parameter: "sst" plus the OS release as "sov" for "se", "sff" for "ss", and
 * nothing for other types.
 */
package com.longtailvideo.jwplayer.analytics;

import android.os.Build;
import android.os.SystemClock;

public final class TimedEvent extends AnalyticsEvent {
    public long duration;
    public long endTime;
    public long pausedTime;
    public long startedAt;

    public TimedEvent(String eventType) {
        super(eventType);
        startedAt = SystemClock.elapsedRealtime();
    }

    public final void setDuration(long j) {
        duration = j;
        String str = eventType;
        if (str.equals("se")) {
            params.put("sst", Long.toString(duration));
            String str2 = "sov";
            params.put(str2, Build.VERSION.RELEASE);
        } else if (str.equals("ss")) {
            params.put("sff", Long.toString(duration));
        }
    }
}
