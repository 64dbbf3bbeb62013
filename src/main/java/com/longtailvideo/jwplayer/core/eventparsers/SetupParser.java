/*
 * Maps setup bridge events to either a ready event carrying the setup time or a setup-error event
 * carrying its message.
 */
package com.longtailvideo.jwplayer.core.eventparsers;

import com.longtailvideo.jwplayer.core.bridge.events.SetupEventType;
import com.longtailvideo.jwplayer.events.Event;
import com.longtailvideo.jwplayer.events.ReadyEvent;
import com.longtailvideo.jwplayer.events.SetupErrorEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetupParser implements EventParser {
    @Override
    public final Event parse(Enum eventType, JSONObject json) throws JSONException {
        switch ((SetupEventType) eventType) {
            case READY:
                // An absent "setupTime" gives 0.0, and an absent error message below gives an
                // empty string.
                return new ReadyEvent(json.optDouble("setupTime", 0.0d));
            case SETUP_ERROR:
                return new SetupErrorEvent(json.optString("message", ""));
            default:
                return null;
        }
    }
}
