/*
 * Forwards each network-state emission to the service so that it re-evaluates connectivity. The
 * Boolean value itself is ignored, so true and false trigger the same re-check.
 */
package com.jalnenix.common.connectivity.network.advanced;

import io.reactivex.functions.Consumer;

/**
 * Re-evaluates the connectivity state whenever the network state changes.
 */
public final class ConnectivityStateConsumer implements Consumer<Boolean> {
    public final AdvancedNetworkService service;

    public ConnectivityStateConsumer(AdvancedNetworkService service) {
        this.service = service;
    }

    @Override
    public final void accept(Boolean t) {
        service.updateConnectivityState();
    }
}
