/*
 * Runs when a subscription starts, receiving its Disposable, and connects the basic
 * connectivity-state stream to the service. Every state change triggers a re-check through
 * ConnectivityStateConsumer, and an error on that stream is passed to networkConnectionSubject as
 * an error.
 */
package com.jalnenix.common.connectivity.network.advanced;

import com.jalnenix.common.connectivity.network.DefaultNetworkService;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Starts listening to the basic connectivity state once the service is subscribed to.
 */
public final class NetworkSubscriptionConsumer implements Consumer<Disposable> {
    public final AdvancedNetworkService service;

    public NetworkSubscriptionConsumer(AdvancedNetworkService service) {
        this.service = service;
    }

    @Override
    public final void accept(Disposable t) {
        AdvancedNetworkService service = this.service;
        // Stored so that DisposeSubscriptionsAction can dispose it later.
        service.networkSubscription = ((DefaultNetworkService) service).connectivityStateObservable.subscribe(
                new ConnectivityStateConsumer(service),
                service.networkConnectionSubject::onError);
    }
}
