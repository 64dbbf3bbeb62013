/*
 * Adapts the Flowable retryWhen handler to the manager. It passes the error Flowable together with
 * the shared delay, attempts and limits to DefaultRetryManager.getRetryFunction and returns the
 * publisher it gets back, whose emissions and error drive resubscription.
 */
package com.jalnenix.common.connectivity.network.advanced;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Publisher;

/**
 * Hands the error stream of a retried Flowable to the manager's retry logic.
 */
public final class RetryWhenFlowableFunction implements Function<Flowable<? extends Throwable>, Publisher<?>> {
    public final DefaultRetryManager manager;
    /**
     * delay and attempts are held by reference, so increments and resets made through the same
     * objects elsewhere are seen on the next call.
     */
    public final AtomicLong delay;
    public final AtomicInteger attempts;
    public final long maxDelay;
    public final int maxRetries;
    public final TimeUnit unit;
    public final int multiplier;

    public RetryWhenFlowableFunction(DefaultRetryManager manager, AtomicLong delay, AtomicInteger attempts, long maxDelay, int maxRetries, TimeUnit unit, int multiplier) {
        this.manager = manager;
        this.delay = delay;
        this.attempts = attempts;
        this.maxDelay = maxDelay;
        this.maxRetries = maxRetries;
        this.unit = unit;
        this.multiplier = multiplier;
    }

    @Override
    public Publisher<?> apply(Flowable errorsFlowable) {
        // FlowableRetryWhen calls this once per subscription, with the Flowable of that
        // subscription's errors.
        return this.manager.getRetryFunction(errorsFlowable, this.delay, this.attempts, this.maxDelay, this.maxRetries, this.unit, this.multiplier);
    }
}
