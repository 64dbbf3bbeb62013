/*
 * Copies the given subscriptions into its own list at construction and finds one by scanning their
 * ids in list order.
 */
package com.jalnenix.common.notification;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleNotificationSubscriptionManager implements NotificationSubscriptionManager
{
    /**
     * This list is public and mutable, and getSubscriptions hands out this same list, so edits
     * made through either change what getSubscription searches.
     */
    public final List<NotificationSubscription> subscriptions = new ArrayList<>();

    public SimpleNotificationSubscriptionManager(List<NotificationSubscription> subscriptions)
    {
        this.subscriptions.addAll(subscriptions);
    }

    @Nullable
    @Override
    public final NotificationSubscription getSubscription(String id)
    {
        for (NotificationSubscription subscription : subscriptions)
        {
            // The first match in list order wins, so with duplicate ids the later entries are
            // never found; a null id matches nothing and yields null.
            if (subscription.getSubscriptionId().equals(id))
            {
                return subscription;
            }
        }

        return null;
    }

    @Override
    public final List<NotificationSubscription> getSubscriptions()
    {
        return subscriptions;
    }
}
