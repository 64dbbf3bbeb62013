// Stand-in for the Appboy/Braze SDK (not served): the in-app message manager. No messages arrive
// in this build; it holds the app's listener and tells it when a shown message is dismissed.
package com.appboy.ui.inappmessage;

import com.appboy.models.IInAppMessage;
import com.appboy.ui.inappmessage.listeners.AppboyDefaultInAppMessageManagerListener;
import com.appboy.ui.inappmessage.listeners.IInAppMessageManagerListener;

public class AppboyInAppMessageManager {

    private static AppboyInAppMessageManager instance;

    private final IInAppMessageManagerListener defaultListener = new AppboyDefaultInAppMessageManagerListener();
    private IInAppMessageManagerListener customListener;

    public static synchronized AppboyInAppMessageManager getInstance() {
        if (instance == null) {
            instance = new AppboyInAppMessageManager();
        }
        return instance;
    }

    /** Null goes back to the default listener. */
    public void setCustomInAppMessageManagerListener(IInAppMessageManagerListener listener) {
        customListener = listener;
    }

    public IInAppMessageManagerListener getInAppMessageManagerListener() {
        return customListener != null ? customListener : defaultListener;
    }

    public void dismissInAppMessage(IInAppMessage inAppMessage) {
        getInAppMessageManagerListener().onInAppMessageDismissed(inAppMessage);
    }
}
