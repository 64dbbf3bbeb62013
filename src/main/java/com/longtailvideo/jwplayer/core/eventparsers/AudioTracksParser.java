/*
 * Turns audio-track bridge events carried as JSON into player events: either a track list with the
 * selected index, or a notice that the track changed. parse casts the given enum to
 * AudioTrackEventType, so callers must pass a value of that type.
 */
package com.longtailvideo.jwplayer.core.eventparsers;

import com.longtailvideo.jwplayer.core.bridge.events.AudioTrackEventType;
import com.longtailvideo.jwplayer.events.AudioTrackChangedEvent;
import com.longtailvideo.jwplayer.events.AudioTracksEvent;
import com.longtailvideo.jwplayer.events.Event;
import com.longtailvideo.jwplayer.media.audio.AudioTrack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AudioTracksParser implements EventParser {
    @Override
    public final Event parse(Enum eventType, JSONObject json) throws JSONException {
        switch ((AudioTrackEventType) eventType) {
            case AUDIO_TRACKS:
                // A missing or non-array "tracks" gives null here, which yields an empty list
                // rather than a null one.
                JSONArray tracksArray = json.optJSONArray("tracks");
                ArrayList<AudioTrack> audioTracks = new ArrayList<>();
                if (tracksArray != null) {
                    for (int i = 0; i < tracksArray.length(); i++) {
                        // An entry that is not a JSON object is logged and skipped, so one bad
                        // entry drops only that track.
                        try {
                            JSONObject trackJson = tracksArray.getJSONObject(i);
                            audioTracks.add(new AudioTrack(trackJson.optString("name"), trackJson.optString("language"), trackJson.optString("groupid"), trackJson.optBoolean("defaulttrack", false), trackJson.optBoolean("autoselect", false)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Without "currentTrack" the index is -1, while the change event below defaults to
                // 0 instead.
                return new AudioTracksEvent(audioTracks, json.optInt("currentTrack", -1));
            case AUDIO_TRACK_CHANGED:
                return new AudioTrackChangedEvent(json.optInt("currentTrack", 0));
            default:
                return null;
        }
    }
}
