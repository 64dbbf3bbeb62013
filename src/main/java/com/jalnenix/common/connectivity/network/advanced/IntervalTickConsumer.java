/*
 * Runs on each tick of the service's polling interval and asks the service to re-check
 * connectivity. The tick number is ignored. CheckResultConsumer subscribes it.
 */
package com.jalnenix.common.connectivity.network.advanced;

import io.reactivex.functions.Consumer;

public final class IntervalTickConsumer implements Consumer<Long> {
    public final AdvancedNetworkService service;

    public IntervalTickConsumer(AdvancedNetworkService service) {
        this.service = service;
    }

    @Override
    public final void accept(Long it) {
        AdvancedNetworkService service = this.service;
        service.updateConnectivityState();
    }
}
