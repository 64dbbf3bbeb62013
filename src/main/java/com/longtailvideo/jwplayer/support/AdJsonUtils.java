package com.longtailvideo.jwplayer.support;

import android.text.TextUtils;

import com.longtailvideo.jwplayer.media.ads.AdPosition;
import com.longtailvideo.jwplayer.media.ads.AdSource;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdJsonUtils {
    /**
     * @param objects a list of {@link JsonConvertible} to convert to a {@link JSONArray}
     * @return null if the list is null
     */
    public static JSONArray toJsonArray(List<? extends JsonConvertible> objects) {
        if (objects == null) {
            return null;
        }

        final JSONArray json = new JSONArray();
        for (JsonConvertible obj : objects) {
            json.put(obj.toJson());
        }
        return json;
    }

    /** @return Returns AdPosition.UNKNOWN when no position is given */
    public static AdPosition parseAdPosition(JSONObject response) {
        final String adPosition = response.optString("adposition");
        // optString returns an empty string for a missing key, so an absent position and an empty
        // one both give UNKNOWN.
        if (adPosition.isEmpty()) {
            return AdPosition.UNKNOWN;
        } else {
            // Locale.US keeps upper-casing independent of the device locale. valueOf throws
            // IllegalArgumentException for a name that matches no constant.
            return AdPosition.valueOf(adPosition.toUpperCase(Locale.US));
        }
    }

    /** @return Returns {@link AdSource#VAST} when no client is given */
    public static AdSource parseAdSource(JSONObject response) {
        final String client = response.optString("client");
        // isEmpty covers both null and "".
        if (TextUtils.isEmpty(client)) {
            return AdSource.VAST;
        } else {
            return AdSource.valueByName(client);
        }
    }
}
