/*
 * Builds caption events from bridge JSON: either a caption list with the selected track index, or
 * a track-change notice. The list path serializes the payload, parses that text again and reads
 * "tracks". If the text does not parse as an object, it is read as a bare JSON array. The parsed
 * captions go through R$string.prepareCaptions before the event is built.
 */
package com.longtailvideo.jwplayer.core.eventparsers;

import com.longtailvideo.jwplayer.R$string;
import com.longtailvideo.jwplayer.core.bridge.events.CaptionsEventType;
import com.longtailvideo.jwplayer.events.CaptionsChangedEvent;
import com.longtailvideo.jwplayer.events.CaptionsListEvent;
import com.longtailvideo.jwplayer.events.Event;
import com.longtailvideo.jwplayer.media.captions.Caption;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CaptionsParser implements EventParser {
    @Override
    public final Event parse(Enum eventType, JSONObject json) throws JSONException {
        ArrayList<Caption> captions;
        switch ((CaptionsEventType) eventType) {
            case CAPTIONS_LIST:
                // The same text feeds both the object parse and the array fallback below.
                String jsonString = json.toString();
                JSONArray tracksArray = null;
                JSONObject parsedObject;
                try {
                    parsedObject = new JSONObject(jsonString);
                    tracksArray = parsedObject.optJSONArray("tracks");
                } catch (JSONException e) {
                    e.printStackTrace();
                    parsedObject = null;
                }
                // Fall back to reading the payload as a bare array of tracks
                if (parsedObject == null) {
                    try {
                        tracksArray = new JSONArray(jsonString);
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
                if (tracksArray != null) {
                    captions = new ArrayList<>();
                    // Entries that Caption.parseJson rejects with a JSONException are logged and
                    // left out, and the rest keep their order.
                    for (int i = 0; i < tracksArray.length(); i++) {
                        try {
                            captions.add(Caption.parseJson(tracksArray.getJSONObject(i)));
                        } catch (JSONException e3) {
                            e3.printStackTrace();
                        }
                    }
                } else {
                    // Unlike the audio parser, no readable track array means a null list reaches
                    // CaptionsListEvent, and prepareCaptions is not called.
                    captions = null;
                }
                if (captions != null) {
                    R$string.prepareCaptions(captions);
                }
                // The selected index defaults to -1 here but to 0 for CAPTIONS_CHANGED.
                return new CaptionsListEvent(captions, json.optInt("track", -1));
            case CAPTIONS_CHANGED:
                return new CaptionsChangedEvent(json.optInt("track", 0));
            default:
                return null;
        }
    }
}
