// Stand-in for the Appboy/Braze SDK (not served): a user and the custom attributes the app set on it.
package com.appboy;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppboyUser {

    private final String userId;
    private final Map<String, Object> customAttributes = new LinkedHashMap<>();

    AppboyUser(String userId) {
        this.userId = userId;
    }

    /** The id given to changeUser, or null for the anonymous user. */
    public String getUserId() {
        return userId;
    }

    public boolean setCustomUserAttribute(String key, String value) {
        return put(key, value);
    }

    public boolean setCustomUserAttribute(String key, int value) {
        return put(key, value);
    }

    public boolean setCustomUserAttribute(String key, boolean value) {
        return put(key, value);
    }

    /** What the app has set, for checking analytics. */
    public synchronized Map<String, Object> getCustomAttributes() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(customAttributes));
    }

    private synchronized boolean put(String key, Object value) {
        if (key == null || key.trim().isEmpty() || value == null) {
            return false;
        }
        customAttributes.put(key, value);
        return true;
    }
}
