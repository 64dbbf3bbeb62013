/*
 * Exposes one subscription's id and label id, and lets callers subscribe, unsubscribe and query
 * its state.
 */
package com.jalnenix.common.notification;

public interface NotificationSubscription
{
    String getSubscriptionId();

    int getLabelId();

    boolean subscribe();

    boolean unsubscribe();

    boolean isSubscribed();
}
