// Stand-in for the Appboy/Braze SDK (not served): the navigator the SDK calls to follow a message's
// link or open the news feed. The app may replace it with its own.
package com.appboy.ui;

import android.content.Context;

import com.appboy.ui.actions.NewsfeedAction;
import com.appboy.ui.actions.UriAction;

public class AppboyNavigator {

    private static AppboyNavigator navigator;

    public static synchronized AppboyNavigator getAppboyNavigator() {
        if (navigator == null) {
            navigator = new AppboyNavigator();
        }
        return navigator;
    }

    public static synchronized void setAppboyNavigator(AppboyNavigator appboyNavigator) {
        navigator = appboyNavigator;
    }

    public void gotoUri(Context context, UriAction uriAction) {
        if (uriAction != null) {
            uriAction.execute(context);
        }
    }

    public void gotoNewsFeed(Context context, NewsfeedAction newsfeedAction) {
        if (newsfeedAction != null) {
            newsfeedAction.execute(context);
        }
    }
}
