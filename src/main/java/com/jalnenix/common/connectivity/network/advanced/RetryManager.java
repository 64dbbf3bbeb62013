package com.jalnenix.common.connectivity.network.advanced;

import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.SingleTransformer;
import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

import retrofit2.CallAdapter;

/**
 * Retry with a growing delay. Each retry waits numberOf times the previous delay, never more than
 * maxTimeout, in the given timeUnit. Retries stop when the feature is disabled, the retry limit is
 * reached, or no network is present. The final error then goes to observeRequestsFails and on to
 * the subscriber. The call adapter factory wraps Retrofit results so that failed requests are
 * reported through the same stream.
 */
public interface RetryManager {
    /**
     * @return false if retry feature disabled
     */
    boolean isRetryEnabled();

    /**
     * Return observable which emits Throwable object every time when some request failed after retry
     *
     * @return Observable to observe when every retryable operation failed
     */
    Observable<Throwable> observeRequestsFails();

    /**
     * Method for Rx request retry.
     *
     * @param minTimeout - initial timeout
     * @param maxTimeout - maximum timeout. Will used on each try, when timeout raise that value
     * @param numberOf - multiplier for next timeout
     * @param timeUnit - timeUnit which will used for timeouts
     * @return transformer to compose with retryable Flowable<>
     */
    <T> FlowableTransformer<T, T> retryProgressionFlowable(long minTimeout, long maxTimeout, int numberOf,
                                                           @NonNull TimeUnit timeUnit);

    /**
     * Method for Rx request retry.
     *
     * @param minTimeout - initial timeout
     * @param maxTimeout - maximum timeout. Will used on each try, when timeout raise that value
     * @param numberOf - multiplier for next timeout
     * @param timeUnit - timeUnit which will used for timeouts
     * @return transformer to compose with retryable Single<>
     */
    <T> SingleTransformer<T, T> retryProgressionSingle(long minTimeout, long maxTimeout, int numberOf,
                                                       @NonNull TimeUnit timeUnit);

    /**
     * Method for Rx request retry.
     *
     * @param minTimeout - initial timeout
     * @param maxTimeout - maximum timeout. Will used on each try, when timeout raise that value
     * @param numberOf - multiplier for next timeout
     * @param timeUnit - timeUnit which will used for timeouts
     * @param retryCount - retry limit
     * @return transformer to compose with retryable Single<>
     */
    <T> SingleTransformer<T, T> retryProgressionSingle(long minTimeout, long maxTimeout, int numberOf, @NonNull TimeUnit timeUnit,
                                                       int retryCount);

    /**
     * Return factory wrapping RxJava2CallAdapterFactory. Adapter would add retry logic to observables
     * and singles
     *
     * @return retry factory. Use it in Retrofit service as CallAdapter factory.
     */
    CallAdapter.Factory getRetriableCallAdapterFactory();
}
