/*
 * Maps seek and time payloads, selected by SeekEventType, to event objects. Each value is read
 * with optDouble, so a missing or unparsable value becomes 0.0 and no case throws.
 */
package com.longtailvideo.jwplayer.core.eventparsers;

import com.longtailvideo.jwplayer.core.bridge.eventtypes.SeekEventType;
import com.longtailvideo.jwplayer.events.Event;
import com.longtailvideo.jwplayer.events.SeekEvent;
import com.longtailvideo.jwplayer.events.SeekedEvent;
import com.longtailvideo.jwplayer.events.TimeEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class SeekEventParser implements EventParser {

    @Override
    public final Event parse(Enum eventType, JSONObject eventData) throws JSONException {
        switch ((SeekEventType)eventType) {

            case ON_SEEK:
                // The second value is the seek offset, the target, while position is where
                // playback was.
                return new SeekEvent(
                        eventData.optDouble("position", 0.0),
                        eventData.optDouble("offset", 0.0));
            case ON_TIME:
                // Time updates come through this parser too, carrying position and duration.
                return new TimeEvent(
                        eventData.optDouble("position", 0.0),
                        eventData.optDouble("duration", 0.0));

            case ON_SEEKED:
                return new SeekedEvent(eventData.optDouble("position", 0.0));

            default:
                return null;

        }
    }
}
