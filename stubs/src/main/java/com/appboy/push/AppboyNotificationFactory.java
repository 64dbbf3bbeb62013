// Stand-in for the Appboy/Braze SDK (not served): the default push notification factory. It builds
// a notification from the push's title ("t"), text ("a") and deep link ("uri").
package com.appboy.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.appboy.IAppboyNotificationFactory;
import com.appboy.configuration.AppboyConfigurationProvider;
import com.appboy.models.push.BrazeNotificationPayload;

public class AppboyNotificationFactory implements IAppboyNotificationFactory {

    public static final String DEFAULT_CHANNEL_ID = "com_appboy_default_notification_channel";

    private static AppboyNotificationFactory instance;

    public static synchronized AppboyNotificationFactory getInstance() {
        if (instance == null) {
            instance = new AppboyNotificationFactory();
        }
        return instance;
    }

    @Override
    public Notification createNotification(AppboyConfigurationProvider configurationProvider, Context context,
                                           Bundle notificationExtras, Bundle appboyExtras) {
        return createNotification(
                new BrazeNotificationPayload(context, configurationProvider, notificationExtras, appboyExtras));
    }

    @Override
    public Notification createNotification(BrazeNotificationPayload payload) {
        if (payload == null || payload.getContext() == null) {
            return null;
        }
        Context context = payload.getContext();
        String channelId = payload.getNotificationExtras().getString("ab_nc", DEFAULT_CHANNEL_ID);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A missing channel that the push names in "ab_nc" is created here under that id; the
            // SDK instead falls back to its default channel when the named one does not exist.
            if (manager != null && manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(
                        new NotificationChannel(channelId, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        int icon = context.getApplicationInfo().icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(payload.getTitleText())
                .setContentText(payload.getContentText())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(payload.getContentText()))
                .setAutoCancel(true);
        String deeplink = payload.getDeeplink();
        // A tap opens the deep link, or the launch activity, directly; the SDK instead sends the
        // tap through its own receiver, which records the push open before following the link.
        Intent intent = deeplink != null && !deeplink.isEmpty()
                ? new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)).setPackage(context.getPackageName())
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.putExtras(payload.getNotificationExtras());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }
}
