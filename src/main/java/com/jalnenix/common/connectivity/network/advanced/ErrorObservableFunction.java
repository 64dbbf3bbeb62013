/*
 * Ignores its input and returns an Observable that fails with the stored error. Any emission of a
 * signal stream it is flat-mapped over therefore becomes that failure.
 */
package com.jalnenix.common.connectivity.network.advanced;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class ErrorObservableFunction implements Function<Object, Observable<Object>> {
    public final Throwable error;

    public ErrorObservableFunction(Throwable error) {
        this.error = error;
    }

    @Override
    public final Observable<Object> apply(Object it) {
        return Observable.error(error);
    }
}
