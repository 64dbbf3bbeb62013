/*
 * Looks up notification subscriptions by id, or returns all of them.
 */
package com.jalnenix.common.notification;

import java.util.List;

public interface NotificationSubscriptionManager
{
    NotificationSubscription getSubscription(String id);

    List<NotificationSubscription> getSubscriptions();
}
