// Stand-in for the Appboy/Braze SDK (not served): a factory that turns a push into a notification.
package com.appboy;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import com.appboy.configuration.AppboyConfigurationProvider;
import com.appboy.models.push.BrazeNotificationPayload;

public interface IAppboyNotificationFactory {

    Notification createNotification(AppboyConfigurationProvider configurationProvider, Context context,
                                    Bundle notificationExtras, Bundle appboyExtras);

    Notification createNotification(BrazeNotificationPayload payload);
}
