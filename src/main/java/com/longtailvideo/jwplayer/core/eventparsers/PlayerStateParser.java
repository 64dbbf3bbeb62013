/*
 * Converts player-state bridge events into player events. The play, pause, buffer and idle events
 * carry the state the player left, which getOldState reads from "oldstate". The other cases read
 * their own optional or required fields.
 */
package com.longtailvideo.jwplayer.core.eventparsers;

import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.core.bridge.events.PlayerErrorEvent;
import com.longtailvideo.jwplayer.core.bridge.events.PlayerStateEventType;
import com.longtailvideo.jwplayer.events.BufferEvent;
import com.longtailvideo.jwplayer.events.CompleteEvent;
import com.longtailvideo.jwplayer.events.Event;
import com.longtailvideo.jwplayer.events.FirstFrameEvent;
import com.longtailvideo.jwplayer.events.IdleEvent;
import com.longtailvideo.jwplayer.events.PauseEvent;
import com.longtailvideo.jwplayer.events.PlayEvent;
import com.longtailvideo.jwplayer.events.PlaybackRateChangedEvent;
import com.longtailvideo.jwplayer.events.WarningEvent;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayerStateParser implements EventParser {
    /**
     * Upper-cases with Locale.US so the case mapping does not depend on the device locale; for
     * example "buffering" becomes "BUFFERING" before the enum lookup. A missing key throws
     * JSONException, and a name with no matching constant makes valueOf throw
     * IllegalArgumentException.
     */
    public static PlayerState getOldState(JSONObject json) throws JSONException {
        return PlayerState.valueOf(json.getString("oldstate").toUpperCase(Locale.US));
    }

    @Override
    public final Event parse(Enum eventType, JSONObject json) throws JSONException {
        switch ((PlayerStateEventType) eventType) {
            case PLAY:
                return new PlayEvent(getOldState(json));
            case PAUSE:
                return new PauseEvent(getOldState(json));
            case BUFFER:
                return new BufferEvent(getOldState(json));
            case IDLE:
                return new IdleEvent(getOldState(json));
            case COMPLETE:
                return new CompleteEvent();
            case FIRST_FRAME:
                return new FirstFrameEvent(json.optDouble("loadTime", 0.0d));
            case ERROR:
                // Without a message the error text is empty, and -1 marks a missing exception
                // identifier.
                return new PlayerErrorEvent(json.optString("message", ""), json.optInt("exceptionIdentifier", -1));
            case WARNING:
                return new WarningEvent(json.optString("message", ""));
            case PLAYBACK_RATE_CHANGED:
                // "playbackRate" is required, and its absence throws a JSONException out of parse.
                return new PlaybackRateChangedEvent(json.getDouble("playbackRate"));
            default:
                return null;
        }
    }
}
