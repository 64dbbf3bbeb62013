/*
 * Plays the same role as RetryWhenFlowableFunction but as a raw Function, for
 * SingleRetryTransformer. It forwards the error Flowable and the shared backoff state to
 * DefaultRetryManager.getRetryFunction.
 */
package com.jalnenix.common.connectivity.network.advanced;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Hands the error stream of a retried Single to the manager's retry logic.
 */
public final class RetryWhenFunction implements Function {
    public final DefaultRetryManager manager;
    public final AtomicLong delay;
    public final AtomicInteger attempts;
    public final long maxDelay;
    public final int maxRetries;
    public final TimeUnit unit;
    public final int multiplier;

    public RetryWhenFunction(DefaultRetryManager manager, AtomicLong delay, AtomicInteger attempts, long maxDelay, int maxRetries, TimeUnit timeUnit, int multiplier) {
        this.manager = manager;
        this.delay = delay;
        this.attempts = attempts;
        this.maxDelay = maxDelay;
        this.maxRetries = maxRetries;
        this.unit = timeUnit;
        this.multiplier = multiplier;
    }

    @Override
    public Object apply(Object obj) {
        // The input is cast to Flowable. This holds because FlowableRetryWhen in
        // SingleRetryTransformer hands the handler its Flowable of errors.
        return this.manager.getRetryFunction((Flowable) obj, this.delay, this.attempts, this.maxDelay, this.maxRetries, this.unit, this.multiplier);
    }
}
