/*
 * Builds playlist events from a bridge payload, selected by PlaylistEventType. Every parsed item
 * goes through R$string.prepare before it is wrapped in an event. Required keys are read with get
 * methods, so a missing key throws JSONException to the caller.
 */
package com.longtailvideo.jwplayer.core.eventparsers;

import com.longtailvideo.jwplayer.R$string;
import com.longtailvideo.jwplayer.core.bridge.eventtypes.PlaylistEventType;
import com.longtailvideo.jwplayer.events.Event;
import com.longtailvideo.jwplayer.events.PlaylistCompleteEvent;
import com.longtailvideo.jwplayer.events.PlaylistEvent;
import com.longtailvideo.jwplayer.events.PlaylistItemEvent;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlaylistEventParser implements EventParser {
    @Override
    public final Event parse(Enum eventType, JSONObject eventData) throws JSONException {
        switch ((PlaylistEventType)eventType) {
            // The braces scope this item variable to the case, so the loop in PLAYLIST_LOADED can
            // declare its own item without a duplicate-name error.
            case PLAYLIST_ITEM: {
                int index = eventData.getInt("index");
                PlaylistItem item = PlaylistItem.parseJson(eventData.getJSONObject("item"));
                R$string.prepare(item);
                return new PlaylistItemEvent(index, item);
            }
            case PLAYLIST_COMPLETE:
                // The payload is not read for this type.
                return new PlaylistCompleteEvent();
            case PLAYLIST_LOADED:
                List<PlaylistItem> playlist = PlaylistItem.listFromJson(eventData.getJSONArray("playlist"));
                for (PlaylistItem item : playlist) {
                    R$string.prepare(item);
                }
                return new PlaylistEvent(playlist);
            default:
                return null;
        }
    }
}
