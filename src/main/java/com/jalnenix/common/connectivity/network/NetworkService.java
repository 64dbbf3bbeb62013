package com.jalnenix.common.connectivity.network;

import java.util.concurrent.TimeUnit;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Tells whether the device is online. The defaults check the device only; AdvancedNetworkService
 * adds a check of the server.
 */
public interface NetworkService {

    boolean hasConnection();

    Observable<Boolean> observeNetworkState();

    default Single<Boolean> checkConnection() {
        return Single.fromCallable(this::hasConnection);
    }

    default void updateConnectivityState() {
    }

    /**
     * Emits once, after the delay, as soon as the app is in the foreground and online.
     */
    default Flowable<Boolean> waitForNetwork(Observable<Boolean> foregroundObservable, long delay, TimeUnit timeUnit) {
        return Observable.combineLatest(foregroundObservable, observeNetworkState(), (foreground, online) -> foreground && online)
                .filter(Boolean::booleanValue)
                .take(1)
                .delaySubscription(delay, timeUnit)
                .toFlowable(BackpressureStrategy.LATEST);
    }
}
