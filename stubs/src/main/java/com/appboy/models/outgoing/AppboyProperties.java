// Stand-in for the Appboy/Braze SDK (not served): the properties of a custom event, kept as JSON.
package com.appboy.models.outgoing;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AppboyProperties {

    private final JSONObject properties = new JSONObject();

    public AppboyProperties addProperty(String key, String value) {
        return put(key, value);
    }

    public AppboyProperties addProperty(String key, int value) {
        return put(key, value);
    }

    public AppboyProperties addProperty(String key, long value) {
        return put(key, value);
    }

    public AppboyProperties addProperty(String key, double value) {
        return put(key, value);
    }

    public AppboyProperties addProperty(String key, boolean value) {
        return put(key, value);
    }

    /** Dates are sent as UTC "yyyy-MM-dd HH:mm:ss". */
    public AppboyProperties addProperty(String key, Date value) {
        if (value == null) {
            return this;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return put(key, format.format(value));
    }

    public int size() {
        return properties.length();
    }

    public JSONObject forJsonPut() {
        return properties;
    }

    private AppboyProperties put(String key, Object value) {
        if (key == null || key.trim().isEmpty() || key.startsWith("$") || value == null) {
            return this;
        }
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            // a non-finite double: left out
        }
        return this;
    }

    @Override
    public String toString() {
        return properties.toString();
    }
}
