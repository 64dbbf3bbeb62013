/*
 * Maps related-content open, close and play payloads, selected by RelatedEventType, to event
 * objects. Item data is required and throws JSONException when absent, while the other fields fall
 * back to defaults.
 */
package com.longtailvideo.jwplayer.core.eventparsers;

import com.longtailvideo.jwplayer.core.bridge.eventtypes.RelatedEventType;
import com.longtailvideo.jwplayer.events.Event;
import com.longtailvideo.jwplayer.events.RelatedCloseEvent;
import com.longtailvideo.jwplayer.events.RelatedOpenEvent;
import com.longtailvideo.jwplayer.events.RelatedPlayEvent;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class RelatedEventParser implements EventParser {
    @Override
    public final Event parse(Enum eventType, JSONObject eventData) throws JSONException {
        switch ((RelatedEventType)eventType) {
            case OPEN:
                // A missing "items" array throws, but a missing method or file becomes an empty
                // string.
                List<PlaylistItem> items =  PlaylistItem.listFromJson(eventData.getJSONArray("items"));

                String openMethod = eventData.optString("method", "");
                String file = eventData.optString("relatedFile", "");

                return new RelatedOpenEvent(openMethod, file, items);
            case CLOSE:
                return new RelatedCloseEvent(eventData.optString("method", ""));
            case PLAY:
                PlaylistItem item = PlaylistItem.parseJson(eventData.getJSONObject("item"));
                // When "auto" is absent, the play counts as automatic, and position defaults to 0.
                boolean auto = eventData.optBoolean("auto", true);
                int position = eventData.optInt("position", 0);

                return new RelatedPlayEvent(item, auto, position);
            default:
                return null;
        }

    }
}
