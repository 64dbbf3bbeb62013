// Stand-in for the Appboy/Braze SDK (not served): the action that opens the SDK's news feed. This
// build holds no news feed screen, so executing it only logs that.
package com.appboy.ui.actions;

import android.content.Context;
import android.os.Bundle;

import com.appboy.support.AppboyLogger;

public class NewsfeedAction {

    private static final String TAG = AppboyLogger.getBrazeLogTag(NewsfeedAction.class);

    private final Bundle extras;

    public NewsfeedAction(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void execute(Context context) {
        AppboyLogger.w(TAG, "No news feed screen in this build");
    }
}
