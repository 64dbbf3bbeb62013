/*
 * Maps sharing-menu payloads, selected by SharingEventType, to events. Only a click reads the
 * payload, and its method defaults to an empty string, so no case throws.
 */
package com.longtailvideo.jwplayer.core.eventparsers;

import com.longtailvideo.jwplayer.core.bridge.eventtypes.SharingEventType;
import com.longtailvideo.jwplayer.events.Event;
import com.longtailvideo.jwplayer.events.SharingClickEvent;
import com.longtailvideo.jwplayer.events.SharingCloseEvent;
import com.longtailvideo.jwplayer.events.SharingOpenEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class SharingEventParser implements EventParser {
    @Override
    public final Event parse(Enum eventType, JSONObject eventData) throws JSONException {
        switch ((SharingEventType)eventType) {

            case OPEN:
                // Open and close carry no data.
                return new SharingOpenEvent();
            case CLOSE:
                return new SharingCloseEvent();

            case CLICK:
                return new SharingClickEvent(eventData.optString("method", ""));
            default:
                return null;

        }
    }
}
