// Stand-in for the Appboy/Braze SDK (not served): the default in-app message listener.
package com.appboy.ui.inappmessage.listeners;

import com.appboy.models.IInAppMessage;

public class AppboyDefaultInAppMessageManagerListener implements IInAppMessageManagerListener {

    @Override
    public void onInAppMessageDismissed(IInAppMessage inAppMessage) {
    }
}
