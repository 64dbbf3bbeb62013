/*
 * Adds retry and failure reporting to RxJava streams and Retrofit calls. Each retryProgression
 * transformer keeps its own delay and attempt counters and hands every upstream error to
 * getRetryFunction. That function either waits through networkService.waitForNetwork with a
 * growing delay or publishes the error and fails the stream. RetriableCallAdapterFactory wraps the
 * adapters of RxJava2CallAdapterFactory so that Retrofit Single and Observable calls run on the
 * computation scheduler and report their failures. Failures from both paths go into the static
 * loadingFailedSubject, which every instance shares.
 */
package com.jalnenix.common.connectivity.network.advanced;

import com.jalnenix.common.connectivity.network.NetworkService;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import timber.log.Timber;

public class DefaultRetryManager implements RetryManager {
    /**
     * Static and a PublishSubject, so observers of any instance see failures from all instances,
     * and failures emitted before subscribing are not replayed.
     */
    public final static PublishSubject<Throwable> loadingFailedSubject = PublishSubject.create();
    /**
     * Emits once for every error that reaches getRetryFunction, whether or not a retry follows.
     */
    public final static PublishSubject<Object> retryDisabledSubject = PublishSubject.create();
    public final static CallAdapter.Factory baseFactory = RxJava2CallAdapterFactory.create();

    public final Observable<Throwable> loadingFailedObservable;
    public final RetriableCallAdapterFactory retriableCallAdapterFactory = new RetriableCallAdapterFactory();
    public final NetworkService networkService;

    /**
     * Read on every error, so clearing it makes the next error fail the stream instead of waiting.
     */
    public boolean retryEnabled = true;

    public DefaultRetryManager(NetworkService networkService) {
        this.networkService = networkService;
        // Failure observers are called on the Android main thread, even though failures are pushed
        // from computation threads.
        this.loadingFailedObservable = loadingFailedSubject.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    @Override
    public Observable<Throwable> observeRequestsFails() {
        return loadingFailedObservable;
    }

    @Override
    public <T> FlowableTransformer<T, T> retryProgressionFlowable(long minTimeout, long maxTimeout,
                                                                  int numberOf, @NonNull TimeUnit timeUnit) {
        // The counters are created once per transformer, not per subscription. Streams composed
        // with the same transformer, or resubscriptions, share them, and nothing resets them after
        // a success.
        final AtomicLong currentDelay = new AtomicLong(minTimeout);
        final AtomicInteger currentRetryCount = new AtomicInteger();
        // Integer.MAX_VALUE means only retryEnabled and the network state stop retries.
        return (upstream) -> upstream.retryWhen(observable -> getRetryFunction(observable, currentDelay,
                currentRetryCount, maxTimeout, numberOf, timeUnit, Integer.MAX_VALUE));
    }

    @Override
    public <T> SingleTransformer<T, T> retryProgressionSingle(long minTimeout, long maxTimeout,
                                                              int numberOf, @NonNull TimeUnit timeUnit) {
        return getRetryProgressionSingleTransformation(minTimeout, maxTimeout, numberOf, timeUnit, Integer.MAX_VALUE);
    }

    @Override
    public <T> SingleTransformer<T, T> retryProgressionSingle(long minTimeout, long maxTimeout,
                                                              int numberOf, @NonNull TimeUnit timeUnit,
                                                              int retryCount) {
        // A retry happens only while the attempt number stays below retryCount, so 3 allows two
        // retries and fails on the third error.
        return getRetryProgressionSingleTransformation(minTimeout, maxTimeout, numberOf, timeUnit, retryCount);
    }

    @Override
    public CallAdapter.Factory getRetriableCallAdapterFactory() {
        return retriableCallAdapterFactory;
    }

    /**
     * Retry issue in case something went wrong.
     * Use incremental scale for delay for each retry.
     *
     * @return Observable function
     */
    public final Flowable<Boolean> getRetryFunction(final Flowable<Throwable> throwableObservable,
                                                    final AtomicLong currentDelay,
                                                    final AtomicInteger currentRetryCount,
                                                    final long maximumTimeout,
                                                    final int numberOf,
                                                    @NonNull TimeUnit timeUnit,
                                                    final int maxRetryCount) {
        // switchMap cancels a pending wait if another error arrives before it ends.
        return throwableObservable.switchMap((error) -> {
            long delayMs = currentDelay.get();
            int retryCount = currentRetryCount.incrementAndGet();
            boolean isRetryAvailable = retryCount < maxRetryCount && isRetryEnabled()
                                       && networkService.hasConnection();

            Timber.d("%s raised %s", error.getClass().getSimpleName(), error.getMessage());
            retryDisabledSubject.onNext(new Object());
            if (isRetryAvailable) {
                // The delay is multiplied before the first wait. With minTimeout 500, numberOf 2
                // and maxTimeout 4000 the waits are 1000, 2000, 4000, 4000.
                delayMs = Math.min(delayMs * numberOf, maximumTimeout);
                currentDelay.set(delayMs);
                Timber.w("On retry operation for %d times with delay %d ms. Cause: %s", retryCount, delayMs,
                        error.getClass().getSimpleName()
                );
                if (BuildConfig.DEBUG) {
                    Timber.e(error);
                }
                // Under retryWhen, an emission from this Flowable resubscribes upstream, its
                // completion completes the stream, and its error ends it.
                return networkService.waitForNetwork(AppLifecycleHandler.getInstance().getForegroundObservable().hide(),
                        delayMs, timeUnit
                );
            } else {
                // Published before the error is returned, so observers hear of the failure even if
                // the stream's own subscriber ignores it.
                loadingFailedSubject.onNext(error);
                if (BuildConfig.DEBUG) {
                    Timber.e(error);
                }
                // Returning an error inside retryWhen terminates upstream with that same error.
                return Flowable.error(error);
            }
        });
    }

    public <T> SingleTransformer<T, T> getRetryProgressionSingleTransformation(final long minTimeout,
                                                                               final long maxTimeout,
                                                                               final int numberOf,
                                                                               @NonNull TimeUnit timeUnit,
                                                                               final int maxRetryCount) {
        final AtomicLong currentDelay = new AtomicLong(minTimeout);
        final AtomicInteger currentRetryCount = new AtomicInteger();
        return (upstream) -> upstream.retryWhen(observable -> getRetryFunction(observable, currentDelay, currentRetryCount,
                                                                                   maxTimeout, numberOf, timeUnit, maxRetryCount
        ));
    }

    /**
     * Reports every failure of a request made through the call adapter and passes the error on.
     */
    private Observable<Object> reportFailure(Observable<Throwable> errors) {
        // The returned Observable errors on the first failure, so retryWhen ends the call with the
        // original error after reporting it and never resubscribes.
        return errors.flatMap(error -> {
            loadingFailedSubject.onNext(error);
            return Observable.error(error);
        });
    }

    public class RetriableCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // A null result means the base factory cannot handle this return type, and Retrofit
            // goes on to its next registered factory.
            CallAdapter<?, ?> result = baseFactory.get(returnType, annotations, retrofit);
            if (result != null) {
                //noinspection unchecked
                result = new RetryUICallAdapter(result);
            }
            return result;
        }
    }

    public class RetryUICallAdapter<R, T> implements CallAdapter<R, T> {
        @SuppressWarnings("TypeMayBeWeakened")
        public final CallAdapter<R, T> baseAdapter;

        public RetryUICallAdapter(CallAdapter<R, T> baseAdapter) {
            this.baseAdapter = baseAdapter;
        }

        @Override
        public Type responseType() {
            return baseAdapter.responseType();
        }

        @Override
        @SuppressWarnings("unchecked")
        public T adapt(@NonNull Call<R> call) {
            // Only Single and Observable results are wrapped; any other adapted type is returned
            // unchanged.
            Object result = baseAdapter.adapt(call);
            if (result instanceof Single) {
                Single<Object> single = (Single<Object>) result;
                // The Single is turned into an Observable to reuse the Observable-based
                // reportFailure, and singleOrError turns it back.
                result = single.subscribeOn(Schedulers.computation())
                        .toObservable()
                        .retryWhen(DefaultRetryManager.this::reportFailure)
                        .singleOrError();
            } else if (result instanceof Observable) {
                Observable<Object> observable = (Observable<Object>) result;
                result = observable.subscribeOn(Schedulers.computation())
                        .retryWhen(DefaultRetryManager.this::reportFailure);
            }

            // The unchecked cast holds because each wrapped stream keeps the same reactive type
            // the base adapter produced.
            return (T) result;
        }
    }
}
