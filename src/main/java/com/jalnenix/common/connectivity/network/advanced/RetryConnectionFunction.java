package com.jalnenix.common.connectivity.network.advanced;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Objects;

/**
 * When the connection is down and retrying is enabled, waits for the network to return
 * or for retrying to be disabled; otherwise passes the error on.
 */
public final class RetryConnectionFunction implements Function<Boolean, Observable<?>> {
    public final DefaultRetryManager manager;
    public final Throwable error;

    public RetryConnectionFunction(DefaultRetryManager manager, Throwable error) {
        this.manager = manager;
        this.error = error;
    }

    @Override
    public final Observable<?> apply(Boolean b) {
        DefaultRetryManager manager = this.manager;
        Throwable error = this.error;
        Objects.requireNonNull(manager);
        // The failure is published before waiting. take(1) yields exactly one outcome: the first
        // connected state resubscribes, while disabling retry turns into the original error.
        if (!b && manager.retryEnabled) {
            DefaultRetryManager.loadingFailedSubject.onNext(error);
            Observable<Object> flatMap = DefaultRetryManager.retryDisabledSubject.flatMap(new ErrorObservableFunction(error));
            return Observable.merge(manager.networkService.observeNetworkState().filter(Boolean::booleanValue), flatMap).take(1);
        }
        return Observable.error(error);
    }
}
