// Stand-in for the Appboy/Braze SDK (not served): what the in-app message manager tells the app.
package com.appboy.ui.inappmessage.listeners;

import com.appboy.models.IInAppMessage;

public interface IInAppMessageManagerListener {

    void onInAppMessageDismissed(IInAppMessage inAppMessage);
}
