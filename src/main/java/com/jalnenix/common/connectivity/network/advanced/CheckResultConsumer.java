/*
 * Turns each connection-check result into a connected flag on the service's
 * networkConnectionSubject and starts or stops its interval polling to match. Only ordinal 1 keeps
 * polling alive.
 */
package com.jalnenix.common.connectivity.network.advanced;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class CheckResultConsumer implements Consumer<AdvancedNetworkService.CheckResult> {
    public final AdvancedNetworkService service;

    public CheckResultConsumer(AdvancedNetworkService service) {
        this.service = service;
    }

    @Override
    public final void accept(AdvancedNetworkService.CheckResult t) {
        AdvancedNetworkService service = this.service;
        Objects.requireNonNull(service);
        int ordinal = t.ordinal();
        // Ordinal 1 publishes false. It creates a new interval subscription only when the previous
        // one is already disposed, so repeated results of this kind never run two timers at once.
        if (ordinal == 1) {
            // Keep polling on the interval until the check gives a final answer
            service.networkConnectionSubject.onNext(false);
            if (service.intervalSubscription.isDisposed()) {
                service.intervalSubscription = service.intervalObservable.subscribe(new IntervalTickConsumer(service));
            }
        } else if (ordinal == 2) {
            service.networkConnectionSubject.onNext(true);
            service.intervalSubscription.dispose();
        } else {
            service.networkConnectionSubject.onNext(false);
            service.intervalSubscription.dispose();
        }
    }
}
