/*
 * Decides for each error of a retried stream whether to give up or when to retry. The attempt
 * count and the current delay live in shared atomics that persist between calls, so the backoff
 * grows from one failure to the next.
 */
package com.jalnenix.common.connectivity.network.advanced;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Publisher;

/**
 * Fails once the retry limit is exceeded; otherwise waits for the network and a growing delay before retrying.
 */
public final class RetryDelayFunction implements Function<Throwable, Publisher<?>> {
    public final DefaultRetryManager manager;
    public final AtomicInteger attempts;
    public final int maxRetries;
    public final AtomicLong delay;
    public final int multiplier;
    public final long maxDelay;
    public final TimeUnit unit;

    public RetryDelayFunction(DefaultRetryManager manager, AtomicInteger attempts, int retries, AtomicLong delay, int multiplier, long maxDelay, TimeUnit unit) {
        this.manager = manager;
        this.attempts = attempts;
        this.maxRetries = retries;
        this.delay = delay;
        this.multiplier = multiplier;
        this.maxDelay = maxDelay;
        this.unit = unit;
    }

    @Override
    public Publisher<?> apply(Throwable it) {
        DefaultRetryManager manager = this.manager;
        AtomicInteger attempts = this.attempts;
        int maxRetries = this.maxRetries;
        AtomicLong delay = this.delay;
        int multiplier = this.multiplier;
        long maxDelay = this.maxDelay;
        TimeUnit timeUnit = this.unit;
        Objects.requireNonNull(manager);
        // Counting happens before the check. With maxRetries 3, the fourth error raises attempts
        // to 4 and is passed on as the final error.
        if (attempts.incrementAndGet() > maxRetries) {
            return Flowable.error(it);
        }
        // The next delay is the current one times multiplier, capped at maxDelay. With a start of
        // 1000, multiplier 2 and a cap of 5000, the waits run 1000, 2000, 4000, 5000, 5000.
        long min = Math.min(delay.get() * ((long) multiplier), maxDelay);
        // getAndSet returns the old value, so this retry waits for the pre-growth delay while the
        // grown value is stored for the next failure. Only a true network state passes the filter,
        // so the retry also waits for connectivity.
        return manager.networkService.observeNetworkState().filter(Boolean::booleanValue).toFlowable(BackpressureStrategy.LATEST).delay(delay.getAndSet(min), timeUnit);
    }
}
