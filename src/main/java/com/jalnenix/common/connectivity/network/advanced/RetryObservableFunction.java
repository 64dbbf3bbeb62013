/*
 * Serves as a retryWhen handler for Observables. Each error from the error stream is flat-mapped
 * through RetryOnIoExceptionFunction, so the source is resubscribed when that inner source emits
 * and fails when it errors.
 */
package com.jalnenix.common.connectivity.network.advanced;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Objects;

public final class RetryObservableFunction implements Function<Observable<Throwable>, Observable<?>> {
    public final DefaultRetryManager manager;

    public RetryObservableFunction(DefaultRetryManager manager) {
        this.manager = manager;
    }

    @Override
    public final Observable<?> apply(Observable<Throwable> retryableObservable) {
        DefaultRetryManager manager = this.manager;
        Objects.requireNonNull(manager);
        return retryableObservable.flatMap(new RetryOnIoExceptionFunction(manager));
    }
}
