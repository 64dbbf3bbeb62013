// Stand-in for the Appboy/Braze SDK (not served): the SDK's settings, read from the app's context.
package com.appboy.configuration;

import android.content.Context;

public class AppboyConfigurationProvider {

    private final Context context;

    public AppboyConfigurationProvider(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
