/*
 * Wraps a Flowable so that its errors go through the manager's retry logic and each item it
 * delivers restores the backoff delay to initialDelay. The delay and attempts atomics are the same
 * objects handed to RetryWhenFlowableFunction and ResetDelayConsumer. Every stream passed through
 * one transformer instance therefore shares one backoff state.
 */
package com.jalnenix.common.connectivity.network.advanced;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.internal.operators.flowable.FlowableRetryWhen;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Publisher;

/**
 * Retries a Flowable through the retry manager and resets the delay once an item arrives.
 */
public final class FlowableRetryTransformer implements FlowableTransformer {
    public final DefaultRetryManager manager;
    /**
     * Current wait before the next retry. It grows on each failure and is reset here on each item.
     */
    public final AtomicLong delay;
    /**
     * Counts failures against maxRetries.
     */
    public final AtomicInteger attempts;
    public final long maxDelay;
    public final int maxRetries;
    public final TimeUnit unit;
    public final int multiplier;
    public final long initialDelay;

    public FlowableRetryTransformer(DefaultRetryManager manager, AtomicLong delay, AtomicInteger attempts, long maxDelay, int maxRetries, TimeUnit timeUnit, int multiplier, long initialDelay) {
        this.manager = manager;
        this.delay = delay;
        this.attempts = attempts;
        this.maxDelay = maxDelay;
        this.maxRetries = maxRetries;
        this.unit = timeUnit;
        this.multiplier = multiplier;
        this.initialDelay = initialDelay;
    }

    @Override
    public Publisher apply(Flowable flowable) {
        DefaultRetryManager manager = this.manager;
        AtomicLong delay = this.delay;
        AtomicInteger attempts = this.attempts;
        long maxDelay = this.maxDelay;
        int maxRetries = this.maxRetries;
        TimeUnit timeUnit = this.unit;
        int multiplier = this.multiplier;
        long initialDelay = this.initialDelay;

            // FlowableRetryWhen resubscribes to the upstream each time the handler's publisher
            // emits, and ends the stream with an error when that publisher errors.
            Flowable retryWhenFlowable = new FlowableRetryWhen(flowable, new RetryWhenFlowableFunction(manager, delay, attempts, maxDelay, maxRetries, timeUnit, multiplier));
            ResetDelayConsumer resetDelayConsumer = new ResetDelayConsumer(delay, initialDelay);
            // Only the delay is reset on an item. Attempts are left untouched, so the count keeps
            // growing across successes.
            return retryWhenFlowable.doOnNext(resetDelayConsumer);
    }
}
