// Stand-in for the AppsFlyer SDK (an ad attribution service: its SDK works only once started with the
// app's dev key, which this code doesn't hold, against AppsFlyer's servers, which are not here).
// No attribution server is reachable, so no ad click led to this install: a deep link subscriber hears
// NOT_FOUND. The install's AppsFlyer id is made once and kept in the app's preferences.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import java.util.UUID;

public final class AppsFlyerLib {

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = preferences.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            preferences.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        listener.onDeepLinking(new DeepLinkResult(DeepLinkResult.Status.NOT_FOUND, null));
    }
}
