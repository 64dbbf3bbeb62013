/*
 * Disposes both subscriptions the service keeps: the polling interval set up by
 * CheckResultConsumer and the network-state subscription set up by NetworkSubscriptionConsumer.
 */
package com.jalnenix.common.connectivity.network.advanced;

import io.reactivex.functions.Action;

public final class DisposeSubscriptionsAction implements Action {
    public final AdvancedNetworkService service;

    public DisposeSubscriptionsAction(AdvancedNetworkService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        AdvancedNetworkService service = this.service;
        service.intervalSubscription.dispose();
        service.networkSubscription.dispose();
    }
}
