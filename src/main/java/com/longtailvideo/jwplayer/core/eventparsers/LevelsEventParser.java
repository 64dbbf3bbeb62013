/*
 * Turns a bridge event payload into a quality-level event, picked by the LevelsEventType constant
 * passed in: the full level list, a change of level, or a visual-quality report. Keys are read
 * with opt getters, so a missing key falls back to a default instead of throwing. A constant with
 * no case yields null.
 */
package com.longtailvideo.jwplayer.core.eventparsers;

import com.longtailvideo.jwplayer.core.bridge.eventtypes.LevelsEventType;
import com.longtailvideo.jwplayer.events.Event;
import com.longtailvideo.jwplayer.events.LevelsChangedEvent;
import com.longtailvideo.jwplayer.events.LevelsEvent;
import com.longtailvideo.jwplayer.events.VisualQualityEvent;
import com.longtailvideo.jwplayer.media.adaptive.QualityLevel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LevelsEventParser implements EventParser {
    @Override
    public final Event parse(Enum eventType, JSONObject eventData) throws JSONException {
        // The cast fails with ClassCastException if any other enum type is passed, so callers must
        // pair this parser with LevelsEventType values.
        switch ((LevelsEventType)eventType) {
            case LEVELS:
                // Stays empty when no levels are given; becomes null if a level fails to parse
                ArrayList<QualityLevel> qualityLevels = new ArrayList<QualityLevel>();

                JSONArray levelsArray = eventData.optJSONArray("levels");
                if (levelsArray != null) {
                    try {
                        for (int i = 0; i < levelsArray.length(); i++) {
                            qualityLevels.add(QualityLevel.fromJson(levelsArray.getJSONObject(i)));
                        }
                    } catch (JSONException e1) {
                        // The list is dropped rather than truncated, so levels parsed before the
                        // bad entry are discarded too.
                        e1.printStackTrace();
                        qualityLevels = null;
                    }
                }

                // -1 marks "no current level" when the key is absent.
                int currentLevelIndex = eventData.optInt("currentQuality", -1);

                return new LevelsEvent(qualityLevels, currentLevelIndex);

            case LEVELS_CHANGED:
                // Unlike the LEVELS case, a missing index defaults to 0 here, not -1.
                int levelIndex = eventData.optInt("currentQuality", 0);
                return new LevelsChangedEvent(levelIndex);

            case VISUAL_QUALITY:

                // The match ignores case, and any other value, including an empty or missing one,
                // counts as AUTO.
                VisualQualityEvent.Mode mode = eventData.optString("mode", "").equalsIgnoreCase("manual")
                        ? VisualQualityEvent.Mode.MANUAL
                        : VisualQualityEvent.Mode.AUTO;

                String reason = eventData.optString("reason", "");
                // Matching ignores case, so "Initial Choice" gives INITIAL, while an unrecognised
                // or missing reason gives UNKNOWN.
                VisualQualityEvent.Reason vqReason = reason.equalsIgnoreCase("initial choice") 
                        ? VisualQualityEvent.Reason.INITIAL
                        : reason.equalsIgnoreCase("api") 
                            ? VisualQualityEvent.Reason.API
                            : reason.equalsIgnoreCase("auto") 
                                    ? VisualQualityEvent.Reason.AUTO
                                    : VisualQualityEvent.Reason.UNKNOWN;

                JSONObject levelObject = eventData.optJSONObject("level");

                // There is no try block here, unlike the LEVELS case, so a JSONException from
                // parsing the level leaves parse and reaches the caller.
                QualityLevel level = levelObject != null ? QualityLevel.fromJson(levelObject) : null;

                return new VisualQualityEvent(mode, vqReason, level);

            default:
                return null;

        }
    }
}
