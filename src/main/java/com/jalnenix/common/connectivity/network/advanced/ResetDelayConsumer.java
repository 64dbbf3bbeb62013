/*
 * Sets the shared backoff delay back to initialDelay whenever it is called.
 * FlowableRetryTransformer runs it on every item, so the first failure after a success waits
 * initialDelay again.
 */
package com.jalnenix.common.connectivity.network.advanced;

import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicLong;

public final class ResetDelayConsumer implements Consumer<Object> {
    public final AtomicLong delay;
    public final long initialDelay;

    public ResetDelayConsumer(AtomicLong delay, long initialDelay) {
        this.delay = delay;
        this.initialDelay = initialDelay;
    }

    @Override
    public final void accept(Object obj) {
        this.delay.set(this.initialDelay);
    }
}
