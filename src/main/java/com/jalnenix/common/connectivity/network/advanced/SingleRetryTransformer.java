/*
 * Adds the manager's retry logic to a Single by converting it to a Flowable, applying
 * FlowableRetryWhen with RetryWhenFunction, and converting the result back to a Single. Unlike the
 * Flowable transformer, nothing resets the delay on success, so a shared delay keeps its grown
 * value across later calls.
 */
package com.jalnenix.common.connectivity.network.advanced;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.internal.fuseable.FuseToFlowable;
import io.reactivex.internal.operators.flowable.FlowableRetryWhen;
import io.reactivex.internal.operators.flowable.FlowableSingleSingle;
import io.reactivex.internal.operators.single.SingleToFlowable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Retries a Single through the retry manager.
 */
public final class SingleRetryTransformer implements SingleTransformer {
    public final DefaultRetryManager manager;
    public final AtomicLong delay;
    public final AtomicInteger attempts;
    public final long maxDelay;
    public final int maxRetries;
    public final TimeUnit unit;
    public final int multiplier;

    public SingleRetryTransformer(DefaultRetryManager manager, AtomicLong delay, AtomicInteger attempts, long maxDelay, int maxRetries, TimeUnit timeUnit, int multiplier) {
        this.manager = manager;
        this.delay = delay;
        this.attempts = attempts;
        this.maxDelay = maxDelay;
        this.maxRetries = maxRetries;
        this.unit = timeUnit;
        this.multiplier = multiplier;
    }

    @Override
    public SingleSource apply(Single single) {
        DefaultRetryManager manager = this.manager;
        AtomicLong delay = this.delay;
        AtomicInteger attempts = this.attempts;
        long maxDelay = this.maxDelay;
        int maxRetries = this.maxRetries;
        TimeUnit timeUnit = this.unit;
        int multiplier = this.multiplier;

            RetryWhenFunction retryWhenFunction = new RetryWhenFunction(manager, delay, attempts, maxDelay, maxRetries, timeUnit, multiplier);
            // A Single that can fuse supplies its own Flowable form. Any other Single is wrapped
            // by SingleToFlowable. Either way the Flowable emits one item and completes.
            Flowable flowable = single instanceof FuseToFlowable ? ((FuseToFlowable) single).fuseToFlowable() : new SingleToFlowable(single);
            Objects.requireNonNull(flowable);
            // Retrying happens on the Flowable form because FlowableRetryWhen resubscribes to that
            // Flowable, and with it to the original Single, each time the handler emits.
            FlowableRetryWhen flowableRetryWhen = new FlowableRetryWhen(flowable, retryWhenFunction);
            // FlowableSingleSingle turns the result back into a Single. With a null default, an
            // upstream that completes empty ends in NoSuchElementException.
            return new FlowableSingleSingle(flowableRetryWhen, null);

    }
}
