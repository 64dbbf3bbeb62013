/*
 * Handles one error of an Observable retry. Subclasses of IOException lead to a connection check
 * whose answer RetryConnectionFunction turns into either a wait or a failure. Every other error, a
 * plain IOException included, fails at once.
 */
package com.jalnenix.common.connectivity.network.advanced;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable;

import java.io.IOException;
import java.util.Objects;

/**
 * Retries only for subclasses of IOException, after checking the connection; other errors are passed on.
 */
public final class RetryOnIoExceptionFunction implements Function<Throwable, ObservableSource<?>> {
    public final DefaultRetryManager manager;

    public RetryOnIoExceptionFunction(DefaultRetryManager manager) {
        this.manager = manager;
    }

    @Override
    public final ObservableSource<?> apply(Throwable it) {
        DefaultRetryManager manager = this.manager;
        Objects.requireNonNull(manager);

            // The exact-class check excludes IOException itself. An exception whose class is
            // IOException goes straight to Observable.error, while any subclass of it is checked.
            if ((it instanceof IOException) && !it.getClass().equals(IOException.class)) {
                Single<Boolean> checkConnection = manager.networkService.checkConnection();
                RetryConnectionFunction retryConnectionFunction = new RetryConnectionFunction(manager, it);
                Objects.requireNonNull(checkConnection);
                // SingleFlatMapObservable is the operator behind Single.flatMapObservable. It
                // waits for the check result and then switches to the Observable that
                // RetryConnectionFunction returns for it.
                return new SingleFlatMapObservable<>(checkConnection, retryConnectionFunction);
            }
            return Observable.error(it);

    }
}
