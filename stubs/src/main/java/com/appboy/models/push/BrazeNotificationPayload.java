// Stand-in for the Appboy/Braze SDK (not served): a received push, with its extras.
package com.appboy.models.push;

import android.content.Context;
import android.os.Bundle;

import com.appboy.configuration.AppboyConfigurationProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class BrazeNotificationPayload {

    /** The push data key that holds the campaign's key-value pairs as JSON. */
    public static final String EXTRAS_KEY = "extra";

    private final Context context;
    private final AppboyConfigurationProvider configurationProvider;
    private final Bundle notificationExtras;
    private final Bundle appboyExtras;

    public BrazeNotificationPayload(Context context, AppboyConfigurationProvider configurationProvider,
                                    Bundle notificationExtras) {
        this(context, configurationProvider, notificationExtras, null);
    }

    public BrazeNotificationPayload(Context context, AppboyConfigurationProvider configurationProvider,
                                    Bundle notificationExtras, Bundle appboyExtras) {
        this.context = context;
        this.configurationProvider = configurationProvider;
        this.notificationExtras = notificationExtras != null ? notificationExtras : new Bundle();
        this.appboyExtras = appboyExtras != null ? appboyExtras : parseExtras(this.notificationExtras);
    }

    public Context getContext() {
        return context;
    }

    public AppboyConfigurationProvider getConfigurationProvider() {
        return configurationProvider;
    }

    public Bundle getNotificationExtras() {
        return notificationExtras;
    }

    public Bundle getAppboyExtras() {
        return appboyExtras;
    }

    public String getTitleText() {
        return notificationExtras.getString("t");
    }

    public String getContentText() {
        return notificationExtras.getString("a");
    }

    public String getDeeplink() {
        return notificationExtras.getString("uri");
    }

    private static Bundle parseExtras(Bundle notificationExtras) {
        Bundle extras = new Bundle();
        Object nested = notificationExtras.get(EXTRAS_KEY);
        if (nested instanceof Bundle) {
            extras.putAll((Bundle) nested);
        } else if (nested instanceof String) {
            try {
                JSONObject json = new JSONObject((String) nested);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    extras.putString(key, json.optString(key));
                }
            } catch (JSONException e) {
                // not JSON: no extras
            }
        }
        return extras;
    }
}
