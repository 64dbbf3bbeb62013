/*
 * Keeps a cached connectivity state in which the device network must be up and a caller-supplied
 * server check must complete before the state is true. The constructor seeds a BehaviorSubject
 * from hasConnection() and runs one full check at once. While anyone subscribes to
 * observeNetworkState(), an interval re-runs the check and pushes each result into the subject.
 * checkConnectionInternal() does the two-stage check and is shared by the polling path and the
 * one-shot checkConnection().
 */
package com.jalnenix.common.connectivity.network.advanced;

import android.content.Context;

import com.jalnenix.common.connectivity.network.DefaultNetworkService;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class AdvancedNetworkService extends DefaultNetworkService {
    public final Observable<Long> intervalObservable;
    public final Observable<Boolean> connectivityStateObservable;
    public final Callable<Completable> checkServerConnectionFunc;
    public final BehaviorSubject<Boolean> networkConnectionSubject;

    public Disposable intervalSubscription = Disposables.disposed();
    public Disposable networkSubscription = Disposables.disposed();

    public AdvancedNetworkService(@NonNull Context context, @NonNull Callable<Completable> checkServerConnectionFunc,
                                  long retryIntervalSeconds) {
        super(context);
        this.checkServerConnectionFunc = checkServerConnectionFunc;
        // Zero or negative intervals are rejected before any stream is built, so no polling timer
        // can exist with a bad period.
        if (retryIntervalSeconds <= 0) {
            throw new IllegalArgumentException("Retry interval value must be positive");
        }
        // The first tick comes one full period after subscribing, then once per period on the
        // computation scheduler; 30 gives checks at 30s, 60s, 90s.
        this.intervalObservable = Observable.interval(retryIntervalSeconds, retryIntervalSeconds, TimeUnit.SECONDS, Schedulers.computation());
        this.networkConnectionSubject = BehaviorSubject.createDefault(hasConnection());
        // Because these hooks sit upstream of replay(1).refCount(), polling starts when the first
        // subscriber connects and stops when the last one leaves. Subscribers in between share
        // that one poll and get the latest state at once.
        this.connectivityStateObservable = networkConnectionSubject.doOnSubscribe(subscription -> {
            intervalSubscription = intervalObservable.subscribe(interval -> updateConnectivityState());
        }).doOnDispose(() -> {
            intervalSubscription.dispose();
        }).replay(1).refCount();

        intervalSubscription.dispose();
        // Runs a full server check right away, so the seed value from hasConnection() is soon
        // replaced by one that also reflects the server.
        updateConnectivityState();
    }

    @Override
    public Observable<Boolean> observeNetworkState() {
        return connectivityStateObservable;
    }

    @Override
    public void updateConnectivityState() {
        // The subscription is not kept, so a check in flight is not cancelled when polling stops.
        checkConnectionInternal().subscribe(
                status -> {
                    // Emits each check's state, so a retry that finds the network online is heard.
                    // A reachable network with an unreachable server counts as disconnected. An
                    // error from the check is forwarded to the subject and ends it.
                    networkConnectionSubject.onNext(status == CheckResult.OK);
                },
                networkConnectionSubject::onError
        );
    }

    public final Single<CheckResult> checkConnectionInternal() {
        // Without a network the server callable is never invoked.
        if (!hasConnection()) {
            return Single.just(CheckResult.NETWORK_UNAVAILABLE);
        }

        // The server check Completable is obtained synchronously, then run on the computation scheduler
        return Single.fromCallable(checkServerConnectionFunc)
                .blockingGet()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .toSingleDefault(CheckResult.OK)
                .onErrorReturn(throwable -> {
                    // Any failure of the server Completable becomes SERVER_UNAVAILABLE instead of
                    // an error, so callers only see errors thrown while obtaining the Completable.
                    Timber.e(throwable, "Check error: ");
                    return CheckResult.SERVER_UNAVAILABLE;
                });
    }

    @Override
    public Single<Boolean> checkConnection() {
        // True only for OK; a missing network or an unreachable server gives false.
        return checkConnectionInternal().map(status -> status == CheckResult.OK);
    }

    /**
     * The three outcomes of a check; only OK maps to true in both the subject and
     * checkConnection().
     */
    public enum CheckResult {
        NETWORK_UNAVAILABLE,
        SERVER_UNAVAILABLE,
        OK
    }
}
