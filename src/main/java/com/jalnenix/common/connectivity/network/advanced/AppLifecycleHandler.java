/*
 * Tracks whether the app is in the foreground by counting started activities and pushing whether
 * the count is above zero into a subject after each start and stop. Subscribers get the latest
 * state at once, which is false before any start, and after that only changes.
 */
package com.jalnenix.common.connectivity.network.advanced;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Tells whether any activity of the app is started; the application registers it for activity
 * lifecycle callbacks.
 */
public final class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private static final AppLifecycleHandler INSTANCE = new AppLifecycleHandler();

    private final BehaviorSubject<Boolean> foregroundSubject = BehaviorSubject.createDefault(false);
    private int startedActivities = 0;

    public static AppLifecycleHandler getInstance() {
        return INSTANCE;
    }

    public Observable<Boolean> getForegroundObservable() {
        return foregroundSubject.distinctUntilChanged();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        foregroundSubject.onNext(++startedActivities > 0);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When one activity opens another, the new one starts (count 2) before the old one stops
        // (count 1), so the state stays true throughout and distinctUntilChanged emits nothing.
        foregroundSubject.onNext(--startedActivities > 0);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
