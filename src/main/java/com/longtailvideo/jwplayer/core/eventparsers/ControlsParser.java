/*
 * Maps control-related bridge events to player events: the controls toggle, a display click and
 * control-bar visibility.
 */
package com.longtailvideo.jwplayer.core.eventparsers;

import com.longtailvideo.jwplayer.core.bridge.events.ControlsEventType;
import com.longtailvideo.jwplayer.events.ControlBarVisibilityEvent;
import com.longtailvideo.jwplayer.events.ControlsEvent;
import com.longtailvideo.jwplayer.events.DisplayClickEvent;
import com.longtailvideo.jwplayer.events.Event;

import org.json.JSONException;
import org.json.JSONObject;

public final class ControlsParser implements EventParser {
    @Override
    public final Event parse(Enum eventType, JSONObject json) throws JSONException {
        switch ((ControlsEventType) eventType) {
            case CONTROLS:
                // A missing "controls" flag reads as false.
                return new ControlsEvent(json.optBoolean("controls", false));
            case DISPLAY_CLICK:
                return new DisplayClickEvent();
            case CONTROL_BAR_VISIBILITY:
                // "visible" is required: if it is absent, getBoolean throws a JSONException out of
                // parse, unlike the optional flag above.
                return new ControlBarVisibilityEvent(json.getBoolean("visible"));
            default:
                return null;
        }
    }
}
